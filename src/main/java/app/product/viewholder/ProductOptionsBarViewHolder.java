/*
 * Shows the fixed select-SKU prompt in an options bar row, enabled or disabled according to the
 * OptionsBarItem.
 */
package app.product.viewholder;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import productitem.OptionsBarItem;
import recycler.BindingViewHolder;
import t1.AnalyticsStrings;
import res.Colors;
import res.ViewIds;

public class ProductOptionsBarViewHolder extends BindingViewHolder {

    @SuppressWarnings("WeakerAccess")
    public TextView titleText;

    public ProductOptionsBarViewHolder(View itemView) {
        super(itemView);
        ViewCompat.setElevation(itemView, 1f);
        this.titleText = itemView.findViewById(ViewIds.viewholder_product_options_bar_title_textview);
    }

    @Override
    public void bind(Object item, int position) {
        OptionsBarItem model = (OptionsBarItem) item;

        // The color state list lets the text color follow the enabled flag set below, so a
        // disabled bar takes its disabled-state color with no extra code.
        final ColorStateList colorStateList =
                this.itemView.getContext().getColorStateList(Colors.product_sku_viewholder_textcolor);
        titleText.setTextColor(colorStateList);
        // Every bind uses the same string resource; only the enabled state varies by item.
        titleText.setText(this.itemView.getContext().getString(AnalyticsStrings.product_select_sku));
        titleText.setEnabled(model.enabled);
    }
}
