/*
 * Sends a SystemError pay result to the host activity, then dismisses the dialog.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.AddCardDialog
import com.garravio.sdk.wallet.PayResultType

class SystemErrorDismissLambda(private val fragment: AddCardDialog) : () -> Unit {
    override fun invoke() {
        WalletNavigator.finishWithResult(
            fragment.requireActivity(),
            PayResultType.SystemError,
        )
        // Runs after the result is sent, while requireActivity still has an attached fragment.
        fragment.dismiss()
    }
}
