/*
 * Fixed callback that passes Coupon to the supplied selection handler each time it is invoked.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.WalletResultTarget

/** { onMethodSelected(WalletResultTarget.Coupon) } */
class CouponSelectAction(
    private val onMethodSelected: (WalletResultTarget) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onMethodSelected(WalletResultTarget.Coupon)
    }
}
