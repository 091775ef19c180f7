/*
 * A shop-introduction web fragment whose url is formatted from a provider template, the shop host
 * and the integer 1.
 */
package com.torlanix.web;

import android.os.Bundle;

import c6.WebUrlProvider;

import t1.AnalyticsStrings;

public class ShopServiceIntroFragment extends WebViewWithControlsFragment {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        final int isActivityWebview = 1;
        this.url = String.format(WebUrlProvider.getShopServiceIntroUrlFormat(), WebUrlProvider.shop.getShopHost(), isActivityWebview);
        // action is set before the base onCreate, alongside url.
        this.action = "QuestionInsert";
        super.onCreate(savedInstanceState);

        this.title = this.getString(AnalyticsStrings.actionbar_title_about_shop);
        this.setActionBarTitle(this.title);
    }
}
