/*
 * Shows or hides a pull-up hint according to the PullUpItem's showPullUp flag. Unlike the other
 * holders here, it sets no elevation.
 */
package app.product.viewholder;

import android.view.View;
import android.widget.TextView;

import productitem.PullUpItem;
import recycler.BindingViewHolder;
import res.ViewIds;

public class PullUpViewHolder extends BindingViewHolder {

    @SuppressWarnings("WeakerAccess")
    public TextView pullUpText;

    public PullUpViewHolder(View itemView) {
        super(itemView);
        this.pullUpText = itemView.findViewById(ViewIds.viewholder_product_please_pull_up_textview);
    }

    @Override
    public void bind(Object item, int position) {
        PullUpItem model = (PullUpItem) item;
        if (model.showPullUp) {
            this.pullUpText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the hint's space in the layout instead of collapsing it.
            this.pullUpText.setVisibility(View.INVISIBLE);
        }
    }
}
