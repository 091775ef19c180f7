package app.wallet.ui

import com.garravio.sdk.wallet.NewPasscodeData
import com.garravio.sdk.wallet.WalletRepo
import com.garravio.sdk.wallet.WrappedValue

/** suspend { repo.apiClient.service.resetPasscode(merchantId, orderId, NewPasscodeData(walletToken, true, WrappedValue(passcode))) } */
class ResetPasscodeSuspend(
    private val repo: WalletRepo,
    private val merchantId: String,
    private val orderId: String,
    private val walletToken: String,
    private val passcode: String,
) {
    /**
     * The true flag in NewPasscodeData is fixed here; callers cannot change it. The passcode is
     * wrapped in WrappedValue before sending.
     */
    suspend operator fun invoke() =
        repo.apiClient.service.resetPasscode(
            merchantId,
            orderId,
            NewPasscodeData(walletToken, true, WrappedValue(passcode)),
        )
}
