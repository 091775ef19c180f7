/*
 * Wraps a WalletActivity as an (ErrorAction) -> Unit callback that forwards each error to
 * showErrorAction.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ErrorAction
import com.garravio.sdk.wallet.WalletActivity

internal class ErrorActionHandler(private val activity: WalletActivity) : (ErrorAction) -> Unit {

    override fun invoke(error: ErrorAction) {
        activity.showErrorAction(error)
    }
}
