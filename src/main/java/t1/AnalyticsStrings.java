package t1;

import com.garravio.sdk.wallet.R;

/** The string resources (R.string) that the shop's screens and events name. */
public final class AnalyticsStrings {
    public static final int ga_action_addshoppingcart = R.string.ga_action_addshoppingcart;
    public static final int ga_action_addshoppingcartsku = R.string.ga_action_addshoppingcartsku;
    public static final int ga_category_shoppingcart_threshold_buyextra = R.string.ga_category_shoppingcart_threshold_buyextra;
    public static final int ga_category_tracepage = R.string.ga_category_tracepage;
    public static final int product_select_sku = R.string.product_select_sku;
}
