/*
 * Re-exports these R.color ids under one class, so callers need not import the SDK's R.
 */
package res;

import com.garravio.sdk.wallet.R;

/** The colour resources (R.color) that the product page's rows name. */
public final class Colors {
    public static final int white = R.color.white;
    public static final int product_sku_viewholder_textcolor = R.color.product_sku_viewholder_textcolor;
}
