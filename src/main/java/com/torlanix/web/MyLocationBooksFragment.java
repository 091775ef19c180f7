/*
 * A location-book web fragment: the url is taken from WebUrlProvider before the base onCreate, and
 * the title is set after it.
 */
package com.torlanix.web;

import android.os.Bundle;

import c6.WebUrlProvider;

import t1.AnalyticsStrings;

public class MyLocationBooksFragment extends WebViewWithControlsFragment {

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the base onActivityCreated, so this 150 value is set last.
        this.setHeight(150.0F);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        this.url = WebUrlProvider.getLocationBookUrl();
        super.onCreate(savedInstanceState);
        this.title = this.getString(AnalyticsStrings.actionbar_title_location_book);
        this.setActionBarTitle(this.title);
    }
}
