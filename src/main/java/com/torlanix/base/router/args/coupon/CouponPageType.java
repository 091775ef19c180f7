package com.torlanix.base.router.args.coupon;

/** The coupon pages a route can open. */
public enum CouponPageType {
    CollectedCouponList
}
