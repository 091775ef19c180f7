/*
 * Shows a TextItem's text in a row whose root view is itself the TextView.
 */
package app.product.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import productitem.TextItem;
import recycler.BindingViewHolder;

public class PlainTextViewHolder extends BindingViewHolder {

    @SuppressWarnings("WeakerAccess")
    public TextView titleText;

    public PlainTextViewHolder(View itemView) {
        super(itemView);
        ViewCompat.setElevation(itemView, 1f);
        // Casting the root requires the inflated layout to be a bare TextView; any other root
        // throws ClassCastException here.
        this.titleText = (TextView) itemView;
    }

    @Override
    public void bind(Object item, int position) {
        TextItem model = (TextItem) item;
        this.titleText.setText(model.text);
    }

}
