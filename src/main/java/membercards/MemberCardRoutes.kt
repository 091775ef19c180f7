// Stand-in for the host app's page router (named by app.wallet.handleWalletRedirect): minimal, it only starts the page's Intent.
package membercards

/** The host's member-card pages. */
object MemberCardRoutes {
    /**
     * Compile-time const, so its value is inlined into each caller.
     */
    const val manager = "torlanix://member-cards/manager"
}
