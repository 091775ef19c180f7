// Stand-in for the host app's arguments of the trades-history web page (named by app.wallet.handleWalletRedirect).
package com.torlanix.base.router.args;

/** The arguments of the trades-history web page: its "tab" and "subTab". */
public class TradesHistoryWebFragmentArgs {
    public final String tab;
    public final String subTab;

    /**
     * Both values are stored as given; neither is checked for null.
     */
    public TradesHistoryWebFragmentArgs(final String tab, final String subTab) {
        this.tab = tab;
        this.subTab = subTab;
    }
}
