/*
 * One static, untyped slot shared process-wide; callers cast what they read.
 */
package z2;

/** The service that the host app hands in (a jm.UrlHandlerRegistry); null until it does. */
public final class HostServiceHolder {
    public static Object service;
}
