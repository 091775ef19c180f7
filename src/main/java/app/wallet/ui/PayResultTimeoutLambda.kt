/*
 * Shows the payment-timeout result screen from the activity hosting the confirm-to-pay fragment.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ConfirmToPayFragment
import com.garravio.sdk.wallet.PayResultType

class PayResultTimeoutLambda(
    private val fragment: ConfirmToPayFragment,
) : () -> Unit {
    override fun invoke() {
        // Throws if the fragment is no longer attached to an activity.
        val activity = fragment.requireActivity()
        WalletNavigator.showResult(activity, PayResultType.PayResultTimeout)
    }
}
