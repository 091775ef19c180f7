/*
 * Callback that launches the host's launcher with a Manage-type PasscodeRequest built from the
 * token and the enabled and confirm values.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeType

class WalletManageLaunchAction(
    val owner: WalletManageHost,
    val token: String,
    val enabled: Boolean,
    val confirm: Boolean
) : () -> Unit {
    override fun invoke() {
        owner.launcher.launch(
            PasscodeRequest(token, PasscodeType.Manage, enabled, confirm)
        )
    }
}
