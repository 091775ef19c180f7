/*
 * Builds the Intent that opens WalletActivity from a PasscodeRequest and reads a WalletResult back
 * through the activity result API. A host exposes a launcher registered with the contract.
 * Launching it runs createIntent, and when the activity returns, parseResult turns the result code
 * and data into a WalletResult or null.
 */
package app.wallet.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import com.garravio.sdk.wallet.PasscodeType
import com.garravio.sdk.wallet.WalletActivity
import com.garravio.sdk.wallet.WalletCardType

/**
 * What a host opens the wallet with (WalletActivity's extras), named as LaunchConfirmToPay calls it:
 * requestId the multipass token, the landing screen, enableForgetPasscodeButton whether the login
 * is verified, canBeInterrupted whether the welcome screen comes first, and bankName the landing's
 * own input: the paymentUrl of ConfirmToPay, the storedValueId of StoredValue.
 */
data class PasscodeRequest(
    val requestId: String,
    val passcodeType: PasscodeType,
    val enableForgetPasscodeButton: Boolean = true,
    val canBeInterrupted: Boolean = false,
    val bankName: String? = null,
    val storedValueIdType: WalletCardType? = null,
)

/** A host screen that opens the wallet; its launcher is registered with [WalletLaunchContract]. */
interface WalletLauncherHost {
    val launcher: ActivityResultLauncher<PasscodeRequest>
}

/**
 * All three aliases name the same interface, so one host type serves every way of opening the
 * wallet.
 */
typealias ConfirmToPayHost = WalletLauncherHost
typealias PasscodeLauncherHost = WalletLauncherHost
typealias WalletManageHost = WalletLauncherHost

/** Starts WalletActivity for a request; the result is the WalletResult it finished with. */
class WalletLaunchContract : ActivityResultContract<PasscodeRequest, WalletResult?>() {
    /**
     * The four common extras are always set. passcodeType travels by its enum name, so renaming a
     * PasscodeType constant changes the extra's value.
     */
    override fun createIntent(context: Context, input: PasscodeRequest): Intent {
        val intent = Intent(context, WalletActivity::class.java)
            .putExtra("walletMultiPass", input.requestId)
            .putExtra("walletLanding", input.passcodeType.name)
            .putExtra("shouldWalletVerify", input.enableForgetPasscodeButton)
            .putExtra("shouldWalletWelcome", input.canBeInterrupted)
        // bankName goes under a different key depending on the landing. Any other landing sends
        // neither key, so bankName is dropped there.
        when (input.passcodeType) {
            PasscodeType.ConfirmToPay -> intent.putExtra("paymentUrl", input.bankName)
            // storedValueIdType is sent by enum name and stays null when it is not given.
            PasscodeType.StoredValue -> intent.putExtra("storedValueId", input.bankName)
                .putExtra("storedValueIdType", input.storedValueIdType?.name)
            else -> Unit
        }
        return intent
    }

    /**
     * getSerializableExtra(String) is deprecated on newer Android versions, which is why the
     * warning is suppressed. A canceled result, or an OK result without "wallet.result", gives
     * null.
     */
    @Suppress("DEPRECATION")
    override fun parseResult(resultCode: Int, intent: Intent?): WalletResult? =
        if (resultCode == Activity.RESULT_OK) intent?.getSerializableExtra("wallet.result") as WalletResult? else null
}
