/*
 * Callback that opens the payment-error result screen over the fragment's host activity;
 * requireActivity throws if the fragment is detached.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ConfirmToPayFragment
import com.garravio.sdk.wallet.PayResultType

class ShowErrorAction(
    private val fragment: ConfirmToPayFragment
) : () -> Unit {
    override fun invoke() {
        val activity = fragment.requireActivity()
        WalletNavigator.showPayResult(activity, PayResultType.PayResultError)
    }
}
