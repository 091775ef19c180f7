/*
 * Asks the activity hosting the confirm-to-pay screen to show the pay-result error.
 * requireActivity throws if the fragment is not attached.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ConfirmToPayFragment
import com.garravio.sdk.wallet.PayResultType

internal class ShowPayResultErrorAction(private val screen: ConfirmToPayFragment) : Function0<kotlin.Unit> {
    override fun invoke() {
        val activity = screen.requireActivity()
        activity.showPayResult(
            PayResultType.PayResultError
        )
    }
}
