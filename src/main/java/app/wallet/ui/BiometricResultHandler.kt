/*
 * Handles the result of turning on biometrics for a passcode screen. On Success it navigates the
 * owner's activity to SettingsFragment, using the fragment's class name as the tag. On any other
 * result it shows a failure dialog, and the dialog's right button resets the passcode view model
 * so the passcode is asked for again.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.BiometricResult
import com.garravio.sdk.wallet.PasscodeFragment
import com.garravio.sdk.wallet.SettingsFragment
import com.garravio.sdk.wallet.StackNavigationAction

class BiometricResultHandler(
    val owner: PasscodeFragment
) : (BiometricResult) -> Unit {
    override fun invoke(result: BiometricResult) {
        // Only Success counts as success; every other BiometricResult value takes the dialog
        // branch.
        if (result == BiometricResult.Success) {
            owner.requireActivity().navigateTo(
                SettingsFragment(),
                navigationAction = StackNavigationAction.PopStackAndAdd,
                tag = SettingsFragment::class.java.name
            )
        } else {
            owner.requireActivity().showDialog(
                title = null,
                desc = owner.getString(WalletStrings.biometrics_encrypt_fail),
                rightButtonAction = RetryAction(owner)
            )
        }
    }
}

/** Retry after biometrics failed to turn on: the passcode is asked for again. */
class RetryAction(private val owner: PasscodeFragment) : () -> Unit {
    override fun invoke() = owner.passcodeViewModel.reset()
}
