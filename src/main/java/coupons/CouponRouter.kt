package coupons

import android.content.Context
import com.torlanix.base.router.args.coupon.CouponPageType
import navigation.Deeplink

/** The host's coupon pages. */
class CouponRouter(context: Context) {
    fun route(type: CouponPageType) = Deeplink("torlanix://coupons/${type.name}")
}
