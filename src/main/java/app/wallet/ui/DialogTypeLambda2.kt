/*
 * Shows the dialog for the ErrorAction it is given in the ForgetVerifyDialog's host activity,
 * through WalletNavigator.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ErrorAction
import com.garravio.sdk.wallet.ForgetVerifyDialog

class DialogTypeLambda2(private val fragment: ForgetVerifyDialog) : Function1<ErrorAction, Unit> {
    override fun invoke(dialogType: ErrorAction) {
        WalletNavigator.showDialog(fragment.requireActivity(), dialogType)
    }
}
