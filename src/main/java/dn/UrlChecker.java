/*
 * Decides by the parsed url's scheme alone.
 */
package dn;

import android.net.Uri;

public final class UrlChecker {
    /**
     * An app url is one for another app: any scheme but http and https (line:, tel:, market: ...).
     * The callers here pass false; none shows what true would change.
     */
    public static boolean isAppUrl(final String url, final boolean flag) {
        final String scheme = Uri.parse(url).getScheme();
        return scheme != null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https");
    }
}
