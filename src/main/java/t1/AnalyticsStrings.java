/*
 * Gathers string resource ids under one class. Every field copies the id of the R.string entry
 * with the same name, so code in t1 can refer to these texts through AnalyticsStrings instead of
 * through the R class. The class has no state and no logic beyond these assignments.
 */
package t1;

import com.garravio.sdk.wallet.R;

/** The string resources (R.string) that the shop's screens and events name. */
public final class AnalyticsStrings {
    /**
     * Each value is a resource id, not the text itself. Pass it to Context.getString, or to a
     * view's setText(int), to get the string in the current locale.
     */
    public static final int ga_action_addshoppingcart = R.string.ga_action_addshoppingcart;
    public static final int ga_action_addshoppingcartsku = R.string.ga_action_addshoppingcartsku;
    public static final int ga_category_shoppingcart_threshold_buyextra = R.string.ga_category_shoppingcart_threshold_buyextra;
    public static final int ga_category_tracepage = R.string.ga_category_tracepage;
    public static final int product_select_sku = R.string.product_select_sku;
    public static final int member_right_announcement = R.string.member_right_announcement;
    public static final int actionbar_title_invoice_book = R.string.actionbar_title_invoice_book;
    public static final int actionbar_title_invoice_detail = R.string.actionbar_title_invoice_detail;
    public static final int actionbar_title_location_book = R.string.actionbar_title_location_book;
    public static final int actionbar_title_trade_detail = R.string.actionbar_title_trade_detail;
    public static final int actionbar_title_privacy = R.string.actionbar_title_privacy;
    public static final int memberzone_regular_order = R.string.memberzone_regular_order;
    public static final int actionbar_title_about_shop = R.string.actionbar_title_about_shop;
    public static final int shop_information_shopping = R.string.shop_information_shopping;
    public static final int shop_information = R.string.shop_information;
    public static final int err_dialog_msg = R.string.err_dialog_msg;
    public static final int ok = R.string.ok;
    public static final int attention = R.string.attention;
}
