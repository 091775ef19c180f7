// Stand-in for the host app's page router (named by app.wallet.handleWalletRedirect): minimal, it only starts the page's Intent.
package com.torlanix.base.router.args.coupon;

/** The coupon pages a route can open. */
public enum CouponPageType {
    CollectedCouponList
}
