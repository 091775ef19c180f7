/*
 * Holds one process-wide shop id in the static instance. WebUrlProvider and UrlBuilder read it
 * when building addresses, so it must be set before they run.
 */
package appstate;

/**
 * The app's session state: the id of the shop that the app serves, which the host sets (0 until then).
 */
public final class AppState {
    public static final AppState instance = new AppState();

    private int shopId;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(final int shopId) {
        this.shopId = shopId;
    }
}
