/*
 * An empty-state view built on BaseEmptyView that takes its global style colour from StyleColors.
 */
package com.torlanix.views;

import android.content.Context;
import android.util.AttributeSet;

import n4.StyleColors;

import s4.BaseEmptyView;

public class TorlanixEmptyView extends BaseEmptyView {

    public TorlanixEmptyView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getGlobalStyleColor() {
        return StyleColors.getColor();
    }
}
