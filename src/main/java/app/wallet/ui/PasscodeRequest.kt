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
 * What a host opens the wallet with: the multipass token, the landing screen, whether the login
 * is verified and whether the welcome screen comes first (WalletActivity's extras). landingData is
 * the landing's own input: the paymentUrl of ConfirmToPay, the storedValueId of StoredValue.
 */
data class PasscodeRequest(
    val token: String,
    val passcodeType: PasscodeType,
    val shouldVerify: Boolean = true,
    val shouldWelcome: Boolean = false,
    val landingData: String? = null,
    val storedValueIdType: WalletCardType? = null,
)

/** A host screen that opens the wallet; its launcher is registered with [WalletLaunchContract]. */
interface WalletLauncherHost {
    val launcher: ActivityResultLauncher<PasscodeRequest>
}

typealias ConfirmToPayHost = WalletLauncherHost
typealias PasscodeLauncherHost = WalletLauncherHost
typealias WalletManageHost = WalletLauncherHost

/** Starts WalletActivity for a request; the result is the WalletResult it finished with. */
class WalletLaunchContract : ActivityResultContract<PasscodeRequest, WalletResult?>() {
    override fun createIntent(context: Context, input: PasscodeRequest): Intent {
        val intent = Intent(context, WalletActivity::class.java)
            .putExtra("walletMultiPass", input.token)
            .putExtra("walletLanding", input.passcodeType.name)
            .putExtra("shouldWalletVerify", input.shouldVerify)
            .putExtra("shouldWalletWelcome", input.shouldWelcome)
        when (input.passcodeType) {
            PasscodeType.ConfirmToPay -> intent.putExtra("paymentUrl", input.landingData)
            PasscodeType.StoredValue -> intent.putExtra("storedValueId", input.landingData)
                .putExtra("storedValueIdType", input.storedValueIdType?.name)
            else -> Unit
        }
        return intent
    }

    @Suppress("DEPRECATION")
    override fun parseResult(resultCode: Int, intent: Intent?): WalletResult? =
        if (resultCode == Activity.RESULT_OK) intent?.getSerializableExtra("wallet.result") as WalletResult? else null
}
