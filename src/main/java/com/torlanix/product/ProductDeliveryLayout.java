/*
 * A LinearLayout that creates one inner LinearLayout, iconContainer, and adds it as its only child
 * when constructed.
 */
package com.torlanix.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** The product page's payment-type icons, in a row (iconContainer). */
public class ProductDeliveryLayout extends LinearLayout {

    /**
     * Both fields are public, so other classes read the context and add views to iconContainer
     * directly.
     */
    public Context context;
    public ViewGroup iconContainer;

    public ProductDeliveryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.iconContainer = new LinearLayout(context);
        addView(this.iconContainer);
    }
}
