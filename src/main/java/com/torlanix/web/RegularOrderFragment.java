/*
 * A regular-order web fragment; both url and title are assigned before the base onCreate, and the
 * title is applied after it.
 */
package com.torlanix.web;

import android.os.Bundle;

import c6.WebUrlProvider;

import t1.AnalyticsStrings;

public class RegularOrderFragment extends WebViewWithControlsFragment {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        this.url = WebUrlProvider.getRegularOrderUrl();
        this.title = this.getString(AnalyticsStrings.memberzone_regular_order);
        super.onCreate(savedInstanceState);
        this.setActionBarTitle(this.title);
    }
}
