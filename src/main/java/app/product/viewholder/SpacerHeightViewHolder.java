/*
 * Sizes a spacer row to the SpacerItem's height in the same way as HeightViewHolder, but without
 * setting an elevation.
 */
package app.product.viewholder;

import android.view.View;
import android.view.ViewGroup;

import productitem.SpacerItem;
import recycler.BindingViewHolder;

public class SpacerHeightViewHolder extends BindingViewHolder {


    public SpacerHeightViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object item, int position) {
        SpacerItem model = (SpacerItem) item;

        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        // When the view has no layout params, there is no height to change, so the bind leaves the
        // view as it is.
        if (layoutParams != null) {
            layoutParams.height = model.height;
            this.itemView.setLayoutParams(layoutParams);
        }
    }
}
