/*
 * Appends a shop's domain and then a path to a caller's builder, with nothing inserted between
 * them: "localhost" and "/a" give "localhost/a".
 */
package c6;

public final class UrlAppender {
    /** Appends the shop's domain, then path. */
    public static void append(final WebUrlProvider.Shop shop, final StringBuilder sb, final String path) {
        sb.append(shop.getDomain()).append(path);
    }
}
