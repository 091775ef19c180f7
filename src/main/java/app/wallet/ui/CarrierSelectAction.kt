/*
 * Fixed callback that reports ECarrier as the chosen wallet result target to a supplied handler.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.WalletResultTarget

/** { onCarrierSelected(WalletResultTarget.ECarrier) } */
class CarrierSelectAction(
    private val onCarrierSelected: (WalletResultTarget) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onCarrierSelected(WalletResultTarget.ECarrier)
    }
}
