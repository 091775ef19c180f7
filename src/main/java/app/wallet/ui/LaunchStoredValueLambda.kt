/*
 * Each call builds a stored-value passcode request from the stored arguments and hands it to the
 * host's launcher.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeType
import com.garravio.sdk.wallet.WalletCardType

class LaunchStoredValueLambda(
    private val ctx: WalletLauncherHost,
    private val param1: String,
    private val param2: Boolean,
    private val param3: Boolean,
    private val param4: String,
    private val param5: WalletCardType
) : () -> Unit {
    override fun invoke() {
        // A new request is built on every call, so repeated calls each launch again.
        val params = PasscodeRequest(param1, PasscodeType.StoredValue, param2, param3, param4, param5)
        this@LaunchStoredValueLambda.ctx.launcher.launch(params)
    }
}
