/*
 * Resizes each bound row's root view to the HeightItem's height and raises the row with an
 * elevation of 1.
 */
package app.product.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import productitem.HeightItem;
import recycler.BindingViewHolder;

public class HeightViewHolder extends BindingViewHolder {

    public HeightViewHolder(View itemView) {
        super(itemView);
        ViewCompat.setElevation(itemView, 1f);
    }

    @Override
    public void bind(Object item, int position) {
        HeightItem model = (HeightItem) item;

        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        // When the view has no layout params yet, no height is applied during this bind.
        if (layoutParams != null) {
            layoutParams.height = model.height;
            this.itemView.setLayoutParams(layoutParams);
        }
    }
}
