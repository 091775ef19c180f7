package com.torlanix.web;

import android.view.ScaleGestureDetector;

import com.torlanix.product.productplus.TorlanixWebActivity;

import t1.AnalyticsStrings;

public class ShopInformationWebActivity extends TorlanixWebActivity {

    @Override
    public void setupTitle() {
        this.setTitleRes(AnalyticsStrings.shop_information);
    }

    /**
     * All three scale callbacks are empty, so this activity ignores them whatever
     * TorlanixWebActivity would do.
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public void onScale(ScaleGestureDetector detector) {

    }

    @Override
    public void onScaleBegin(ScaleGestureDetector detector) {

    }
}
