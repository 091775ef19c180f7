/*
 * A shopping-guide web fragment that takes its url from WebUrlProvider before the base onCreate
 * and sets its title afterwards.
 */
package com.torlanix.web;

import android.os.Bundle;

import c6.WebUrlProvider;

import t1.AnalyticsStrings;

public class ShoppingGuideFragment extends WebViewWithControlsFragment {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        this.url = WebUrlProvider.getShoppingGuideUrl();
        super.onCreate(savedInstanceState);
        this.title = this.getString(AnalyticsStrings.shop_information_shopping);
        this.setActionBarTitle(this.title);
    }
}
