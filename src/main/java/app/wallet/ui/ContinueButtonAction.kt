/*
 * Callable objects for the wallet's continue steps. ContinueButtonAction relabels the
 * activation-success exit button and stores the action in the fragment. PayOfflineAction sends the
 * hosting activity to the passcode screen with the PayOffline destination in its arguments.
 * ConfirmToPayAction sends it to the confirm-to-pay screen.
 */
package app.wallet.ui

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.garravio.sdk.wallet.ActivateSuccessFragment
import com.garravio.sdk.wallet.ConfirmToPayFragment
import com.garravio.sdk.wallet.PasscodeDestination
import com.garravio.sdk.wallet.PasscodeFragment
import com.garravio.sdk.wallet.R

/** Relabels the activation-success button; it then runs action instead of going home. */
class ContinueButtonAction(private val fragment: ActivateSuccessFragment) : (String, () -> Unit) -> Unit {
    override fun invoke(label: String, action: () -> Unit) {
        // requireView throws IllegalStateException while the fragment has no view, so this must
        // run after the view is created.
        fragment.requireView().findViewById<TextView>(R.id.activate_success_exit).text = label
        // The fragment keeps the action, so the last invoke wins.
        fragment.continueAction = action
    }
}

/** Continues an in-store payment: the passcode, then pay offline. */
class PayOfflineAction(private val fragment: Fragment) : () -> Unit {
    override fun invoke() = fragment.requireActivity()
        .navigateTo(PasscodeFragment(), bundleOf("passcode.destination" to PasscodeDestination.PayOffline.name))
}

/** Continues the online checkout the wallet was opened for. */
class ConfirmToPayAction(private val fragment: Fragment) : () -> Unit {
    override fun invoke() = fragment.requireActivity().navigateTo(ConfirmToPayFragment())
}
