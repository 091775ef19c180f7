/*
 * Re-exports the view ids of the promotion, delivery, options-bar and pull-up row layouts under
 * one class, so row code can look up views without importing the SDK's R.
 */
package res;

import com.garravio.sdk.wallet.R;

/** The view ids (R.id) in the product page's row layouts. */
public final class ViewIds {
    public static final int viewholder_product_applicable_activity_tag_textview = R.id.viewholder_product_applicable_activity_tag_textview;
    public static final int viewholder_product_applicable_activity_title_textview = R.id.viewholder_product_applicable_activity_title_textview;
    public static final int viewholder_product_applicable_activity_gift_imageview = R.id.viewholder_product_applicable_activity_gift_imageview;
    public static final int viewholder_product_applicable_activity_gift_soldout_text = R.id.viewholder_product_applicable_activity_gift_soldout_text;
    public static final int viewholder_product_delivery_deliverylayout = R.id.viewholder_product_delivery_deliverylayout;
    public static final int viewholder_product_delivery_free_shipping_text_textview = R.id.viewholder_product_delivery_free_shipping_text_textview;
    public static final int viewholder_product_options_bar_title_textview = R.id.viewholder_product_options_bar_title_textview;
    public static final int viewholder_product_please_pull_up_textview = R.id.viewholder_product_please_pull_up_textview;
}
