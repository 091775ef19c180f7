/*
 * Callback that reports PayResultError for the confirm-to-pay fragment's activity through
 * WalletNavigator.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ConfirmToPayFragment
import com.garravio.sdk.wallet.PayResultType

/** { finishWithResult(requireActivity(), PayResultType.PayResultError) } */
class PayErrorAction(
    private val host: ConfirmToPayFragment,
) : () -> Unit {
    override fun invoke() {
        // requireActivity throws if the fragment is detached when the callback runs.
        WalletNavigator.finishWithResult(host.requireActivity(), PayResultType.PayResultError)
    }
}
