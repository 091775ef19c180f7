// Stand-in for the host app's arguments of the coupon pages (named by app.wallet.handleWalletRedirect).
package com.torlanix.base.router.args.coupon;

/** The coupon pages a route can open. */
public enum CouponPageType {
    /**
     * The only constant, so this type can name just this one coupon page.
     */
    CollectedCouponList
}
