/*
 * Shows a result dialog after a passcode reset. The title always reports reset success, and a
 * false flag adds a biometrics-failure message. Dismissal goes to ResetSuccessListener, which
 * disables the back-press callback and then leaves the setup screen.
 */
package app.wallet.ui

import androidx.activity.OnBackPressedCallback
import com.garravio.sdk.wallet.PasscodeSetupFragment
import com.garravio.sdk.wallet.ResultDialog

class ShowResetSuccessLambda(
    private val fragment: PasscodeSetupFragment,
    private val callback: OnBackPressedCallback
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        val dialog = ResultDialog()
        dialog.title = fragment.getString(StringResources.passcode_reset_success)
        if (!success) {
            dialog.message = fragment.getString(StringResources.passcode_reset_biometrics_fail)
        }
        dialog.listener = ResetSuccessListener(fragment, callback)
        dialog.show(fragment.requireActivity().getSupportFragmentManager(), "wallet.confirm")
    }
}

/** OK on the reset dialog: back handling returns to normal and the setup screen leaves. */
class ResetSuccessListener(
    private val fragment: PasscodeSetupFragment,
    private val callback: OnBackPressedCallback
) : () -> Unit {
    override fun invoke() {
        // Disabled before leaving so this callback no longer intercepts back presses.
        callback.isEnabled = false
        fragment.leave()
    }
}
