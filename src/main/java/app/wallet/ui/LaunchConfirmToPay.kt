/*
 * Builds a callable that starts the passcode screen in confirm-to-pay mode through the host's
 * launcher. Nothing runs until invoke is called, so one instance can be handed to the UI and
 * launched later.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeType

class LaunchConfirmToPay(
    private val owner: ConfirmToPayHost,
    private val requestId: String,
    private val enabled: Boolean,
    private val forced: Boolean,
    private val bankName: String,
) : Function0<Unit> {

    /**
     * The login verification comes from enabled; forced (the welcome screen) is passed through as
     * canBeInterrupted.
     */
    override fun invoke() {
        // The constructor's enabled flag only controls whether the forget-passcode button is
        // shown.
        owner.launcher.launch(
            PasscodeRequest(
                requestId                 = requestId,
                passcodeType              = PasscodeType.ConfirmToPay,
                enableForgetPasscodeButton= enabled,
                canBeInterrupted          = forced,
                bankName                  = bankName,
            )
        )
    }
}
