/*
 * bind takes Object, so each subclass casts item to the row model it expects, e.g. a TextItem; a
 * wrong type fails only at run time.
 */
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row that shows one item: the adapter creates it for its view type and calls bind. */
public abstract class BindingViewHolder extends RecyclerView.ViewHolder {

    public BindingViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(Object item, int position);
}
