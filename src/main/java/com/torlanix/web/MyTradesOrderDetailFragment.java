/*
 * A deprecated trade-detail web fragment whose url is the tradeId read from its navigation
 * arguments.
 */
package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.base.router.args.MyTradesDetailFragmentArgs;

import t1.AnalyticsStrings;

@Deprecated
public class MyTradesOrderDetailFragment extends WebViewWithControlsFragment {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after the base onCreate; requireArguments throws IllegalStateException if the
        // fragment has no arguments.
        this.url = MyTradesDetailFragmentArgs.fromBundle(requireArguments()).tradeId;
        this.title = this.getString(AnalyticsStrings.actionbar_title_trade_detail);
        this.setActionBarTitle(this.title);
    }

}
