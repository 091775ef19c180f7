/*
 * Shows a fixed placeholder row with an elevation of 1. Binding only casts the item and changes no
 * views.
 */
package app.product.viewholder;

import android.view.View;

import androidx.core.view.ViewCompat;

import productitem.PlaceholderItem;
import recycler.BindingViewHolder;

public class PlaceholderViewHolder extends BindingViewHolder {

    public PlaceholderViewHolder(View itemView) {
        super(itemView);
        ViewCompat.setElevation(itemView, 1f);
    }

    @Override
    public void bind(Object item, int position) {
        // The cast is otherwise unused, but it still throws on any item that is not a
        // PlaceholderItem.
        PlaceholderItem model = (PlaceholderItem) item;
    }
}
