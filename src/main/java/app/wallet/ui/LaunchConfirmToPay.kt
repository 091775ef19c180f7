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
     * requestId is the multipass token, enabled the login verification, forced the welcome
     * screen and bankName the payment URL that ConfirmToPay reads.
     */
    override fun invoke() {
        owner.launcher.launch(
            PasscodeRequest(requestId, PasscodeType.ConfirmToPay, enabled, forced, bankName)
        )
    }
}
