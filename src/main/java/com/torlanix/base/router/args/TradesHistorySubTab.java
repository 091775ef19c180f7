// Stand-in for the host app's arguments of the trades-history page (named by app.wallet.handleWalletRedirect).
package com.torlanix.base.router.args;

/** The sub-tabs of the trades-history page; value is what the page's "subTab" argument holds. */
public enum TradesHistorySubTab {
    /**
     * value is "all", the lowercase string that the subTab argument holds for this tab.
     */
    All("all");

    public final String value;

    TradesHistorySubTab(final String value) {
        this.value = value;
    }
}
