// Stand-in for the host app's page router (named by app.wallet.handleWalletRedirect): minimal, it only starts the page's Intent.
package coupons

import android.content.Context
import com.torlanix.base.router.args.coupon.CouponPageType
import navigation.Deeplink

/** The host's coupon pages. */
class CouponRouter(context: Context) {
    /**
     * The link's path is the constant's name, so renaming a CouponPageType constant changes the
     * link. Nothing opens until navigate is called on the result.
     */
    fun route(type: CouponPageType) = Deeplink("torlanix://coupons/${type.name}")
}
