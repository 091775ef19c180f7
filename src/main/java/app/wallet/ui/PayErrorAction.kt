package app.wallet.ui

import com.garravio.sdk.wallet.ConfirmToPayFragment
import com.garravio.sdk.wallet.PayResultType

/** { navigate(requireActivity(), PayResultType.PayResultError) } */
class PayErrorAction(
    private val host: ConfirmToPayFragment,
) : () -> Unit {
    override fun invoke() {
        // Always navigates to PayResultError; requireActivity throws if the fragment is detached.
        PaymentNavigator.navigate(host.requireActivity(), PayResultType.PayResultError)
    }
}
