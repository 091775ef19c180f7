/*
 * Passes each ErrorAction it receives, with the stored activity, to WalletNavigator to show a
 * dialog.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ErrorAction
import com.garravio.sdk.wallet.WalletActivity

class DialogTypeLambda(
    private val activity: WalletActivity
) : (ErrorAction) -> Unit {
    override fun invoke(dialogType: ErrorAction) {
        WalletNavigator.showDialog(activity, dialogType)
    }
}
