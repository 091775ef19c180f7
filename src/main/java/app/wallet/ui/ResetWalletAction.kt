/*
 * Callback that resets the confirm-to-pay fragment's view model when invoked.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ConfirmToPayFragment

/** { confirmViewModel.reset() } */
class ResetWalletAction(
    private val owner: ConfirmToPayFragment,
) : () -> Unit {
    override fun invoke() {
        owner.confirmViewModel.reset()
    }
}
