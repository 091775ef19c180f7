/*
 * A TextView subclass with only the two-argument constructor. It can be inflated from a layout but
 * not built in code from a Context alone.
 */
package com.torlanix.product.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The small tag label on a product-page row. */
public class ProductSmallTagView extends TextView {

    public ProductSmallTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
