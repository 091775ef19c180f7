/*
 * Stateless UiStateMarker, exposed as one shared INSTANCE created at class load.
 */
package app.wallet.ui;

public final class DefaultStateHolder implements UiStateMarker {
    public static final DefaultStateHolder INSTANCE = new DefaultStateHolder();
}
