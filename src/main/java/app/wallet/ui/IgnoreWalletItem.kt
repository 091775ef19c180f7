/*
 * Result-target callback that ignores its argument and has no effect.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.WalletResultTarget

object IgnoreWalletItem : (WalletResultTarget) -> Unit {
    override fun invoke(event: WalletResultTarget) {}
}
