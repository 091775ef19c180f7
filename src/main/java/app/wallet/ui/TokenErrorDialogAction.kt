/*
 * Used as a dialog's onConfirm. It holds the fragment only to reach its activity, so it must run
 * while the fragment is attached, or requireActivity throws.
 */
package app.wallet.ui

import androidx.fragment.app.Fragment
import com.garravio.sdk.wallet.PayResultType
import com.garravio.sdk.wallet.TokenErrorCode

/** Confirming a token error ends the wallet with the result of the same name. */
class TokenErrorDialogAction(private val fragment: Fragment, private val code: TokenErrorCode) : () -> Unit {
    override fun invoke() {
        WalletNavigator.finishWithResult(fragment.requireActivity(), PayResultType.fromName(code.name))
    }
}
