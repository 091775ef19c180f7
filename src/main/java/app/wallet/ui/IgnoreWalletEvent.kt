/*
 * Payment-type callback that ignores its argument, for places needing a handler.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PaymentType

object IgnoreWalletEvent : (PaymentType) -> Unit {
    override fun invoke(event: PaymentType) {}
}
