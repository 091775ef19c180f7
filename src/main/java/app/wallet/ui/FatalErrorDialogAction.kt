/*
 * A callable object handed to dialogs as their action. It reaches the activity through
 * requireActivity, so it must run while the fragment is attached.
 */
package app.wallet.ui

import androidx.fragment.app.Fragment
import com.garravio.sdk.wallet.PayResultType

/** Confirming a fatal error on the wallet home ends the wallet with SystemError. */
class FatalErrorDialogAction(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        WalletNavigator.finishWithResult(fragment.requireActivity(), PayResultType.SystemError)
    }
}
