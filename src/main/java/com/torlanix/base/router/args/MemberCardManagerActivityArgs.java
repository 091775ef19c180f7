// Stand-in for the host app's arguments of the member-card manager page (named by app.wallet.handleWalletRedirect).
package com.torlanix.base.router.args;

import android.os.Bundle;

/** The arguments of the member-card manager page: the shop's "shopId". */
public class MemberCardManagerActivityArgs {
    public final int shopId;

    public MemberCardManagerActivityArgs(final int shopId) {
        this.shopId = shopId;
    }

    /**
     * Stores shopId under the key "shopId". A reader must use the same key and read it with
     * getInt.
     */
    public Bundle toBundle() {
        final Bundle bundle = new Bundle();
        bundle.putInt("shopId", shopId);
        return bundle;
    }
}
