/*
 * Builds the shop's web page addresses from the static shop settings and the shop id in AppState.
 * My-account pages use the domain plus a shopId query, and the shopping guide uses the host. The
 * service intro is handed back as a format for the caller to fill.
 */
package c6;

import appstate.AppState;

/**
 * The addresses of the shop's web pages. The shop's domain and host are settings that the host app
 * sets (the host defaults to the domain).
 */
public final class WebUrlProvider {
    public static final Shop shop = new Shop();

    public static final class Shop {
        public String domain = "localhost";
        /**
         * Takes domain's value when the Shop is built, so setting domain later leaves shopHost as
         * it was.
         */
        public String shopHost = domain;

        public String getDomain() {
            return domain;
        }

        public String getShopHost() {
            return shopHost;
        }
    }

    public static String getLocationBookUrl() {
        return myAccountUrl("LocationBook");
    }

    public static String getRegularOrderUrl() {
        return myAccountUrl("RegularOrder");
    }

    public static String getShoppingGuideUrl() {
        return "https://" + shop.getShopHost() + "/V2/ShopInfo/ShoppingGuide";
    }

    /** Placeholders: the shop's host, then the activity-webview flag. */
    public static String getShopServiceIntroUrlFormat() {
        return "https://%s/V2/ShopInfo/ServiceIntro?isActivityWebview=%d";
    }

    private static String myAccountUrl(final String page) {
        return "https://" + shop.getDomain() + "/MyAccount/" + page + "?shopId=" + AppState.instance.getShopId();
    }
}
