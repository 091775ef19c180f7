/*
 * A centred LinearLayout holding one circular icon whose tint comes from the subclass's
 * getGlobalStyleColor.
 */
package s4;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** Empty-state view: a placeholder icon, tinted with the colour that the subclass gives. */
public abstract class BaseEmptyView extends LinearLayout {
    public final ImageView icon;

    public BaseEmptyView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Converts 64dp to pixels, e.g. 128 px at density 2.0; the cast drops any fraction.
        final int size = (int) (64 * getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        icon.setImageDrawable(new ShapeDrawable(new OvalShape()));
        // getGlobalStyleColor runs inside this constructor, before the subclass's own fields are
        // initialised, so an implementation must not rely on them. The colour is read only once,
        // so a later change does not repaint the icon.
        icon.setImageTintList(ColorStateList.valueOf(getGlobalStyleColor()));
        addView(icon, new LayoutParams(size, size));
    }

    public abstract int getGlobalStyleColor();
}
