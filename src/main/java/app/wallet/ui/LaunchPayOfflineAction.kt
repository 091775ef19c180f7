/*
 * Invoked as a callback, it sends one PayOffline PasscodeRequest, built from the captured email
 * and flags, through the host's launcher.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeType

class LaunchPayOfflineAction(
    val viewModel: PasscodeLauncherHost,
    val email: String,
    val canResend: Boolean,
    val biometric: Boolean
) : () -> Unit {
    override fun invoke() {
        viewModel.launcher.launch(PasscodeRequest(email, PasscodeType.PayOffline, canResend, biometric))
    }
}
