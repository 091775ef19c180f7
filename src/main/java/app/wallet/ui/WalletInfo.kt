/*
 * Carries the launch arguments from the host. landing and walletName are read-only views of
 * passcodeType and token, and WalletLaunchArgs is a second name for the same class.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeType

/**
 * What the host launched the wallet with: the multipass token, the landing screen, whether the
 * login is verified (loginFlag) and whether the welcome screen comes first.
 */
data class WalletInfo(
    val token: String,
    val passcodeType: PasscodeType,
    val loginFlag: Boolean,
    val welcome: Boolean,
) {
    val landing: PasscodeType get() = passcodeType

    /** The login-intent calls identify the wallet by its multipass token. */
    val walletName: String get() = token
}

typealias WalletLaunchArgs = WalletInfo
