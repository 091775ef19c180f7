package appstate;

/**
 * The app's session state: the id of the shop that the app serves. The host sets it; until then it
 * is the system property torlanix.shop.id (0 when unset).
 */
public final class AppState {
    public static final AppState instance = new AppState();

    private int shopId = Integer.getInteger("torlanix.shop.id", 0);

    public int getShopId() {
        return shopId;
    }

    public void setShopId(final int shopId) {
        this.shopId = shopId;
    }
}
