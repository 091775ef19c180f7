/*
 * Wraps PasscodeEnterViewModel.getGrant as a plain (String) -> Unit submit callback.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeEnterViewModel

/** The full six-digit passcode goes to the grant request. */
class PasscodeSubmitAction(private val viewModel: PasscodeEnterViewModel) : (String) -> Unit {
    override fun invoke(passcode: String) = viewModel.getGrant(passcode)
}
