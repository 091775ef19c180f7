package com.torlanix.base.router.args;

import android.os.Bundle;

/** The arguments of the trade-detail page: the trade's "tradeId". */
public class MyTradesDetailFragmentArgs {
    public String tradeId;

    public static MyTradesDetailFragmentArgs fromBundle(final Bundle bundle) {
        final MyTradesDetailFragmentArgs args = new MyTradesDetailFragmentArgs();
        args.tradeId = bundle.getString("tradeId");
        return args;
    }
}
