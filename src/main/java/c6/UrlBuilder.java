/*
 * Finishes a builder's url by adding the shop id held in AppState.instance; "abc" with id 7 gives
 * "abc7".
 */
package c6;

import appstate.AppState;

public final class UrlBuilder {
    /** Appends the shop's id and returns the url built in sb. */
    public static String build(final WebUrlProvider.Shop shop, final StringBuilder sb) {
        return sb.append(AppState.instance.getShopId()).toString();
    }
}
