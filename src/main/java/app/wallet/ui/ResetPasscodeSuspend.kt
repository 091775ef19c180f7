package app.wallet.ui

import com.garravio.sdk.wallet.GrantData
import com.garravio.sdk.wallet.NewPasscodeData

class ResetPasscodeSuspend(
    private val repo: WalletRepo,
    private val merchantId: String,
    private val orderId: String,
    private val walletToken: String,
    private val passcode: String,
) {
    /**
     * The true flag in NewPasscodeData is fixed here; callers cannot change it. The grant is
     * wrapped in GrantData before sending.
     * The parameters are taken by position: (repo, accessToken, userUuid, newPasscode, grantCode).
     */
    suspend operator fun invoke() =
        repo.apiClient.service.resetTransactionPasscode(
            merchantId,
            orderId,
            NewPasscodeData(walletToken, true, GrantData(passcode)),
        )
}
