/*
 * A web fragment that leaves its url to the base class and only sets the invoice-detail title
 * after the base onCreate.
 */
package com.torlanix.web;

import android.os.Bundle;

import t1.AnalyticsStrings;

public class MyInvoiceDetailV2Fragment extends WebViewWithControlsFragment {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.title = this.getString(AnalyticsStrings.actionbar_title_invoice_detail);
        this.setActionBarTitle(this.title);
    }
}
