/*
 * A web fragment for the invoice list that builds its https url from the shop provider before
 * delegating to the base onCreate.
 */
package com.torlanix.web;

import android.os.Bundle;

import c6.UrlAppender;
import c6.UrlBuilder;
import c6.WebUrlProvider;

import t1.AnalyticsStrings;

public class MyInvoiceBooksFragment extends WebViewWithControlsFragment {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        StringBuilder urlBuilder = new StringBuilder("https://");
        UrlAppender.append(WebUrlProvider.shop, urlBuilder, "/MyAccount/InvoiceList?&shopId=");
        this.url = UrlBuilder.build(WebUrlProvider.shop, urlBuilder);

        // url is assigned first so it is already set when the base class's onCreate runs.
        super.onCreate(savedInstanceState);

        this.title = this.getString(AnalyticsStrings.actionbar_title_invoice_book);
        this.setActionBarTitle(this.title);
    }
}
