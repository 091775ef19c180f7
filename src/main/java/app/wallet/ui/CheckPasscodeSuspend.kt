package app.wallet.ui

import base.EmptyBody
import com.garravio.sdk.wallet.PasscodeData
import retrofit2.Response

internal class CheckPasscodeSuspend(
    private val repo: WalletRepo,
    private val userId: String,
    private val passcode: String,
    private val deviceId: String,
) {
    /**
     * Sends the passcode's first entry (isConfirmation false) and returns the response unchanged.
     * The parameters are taken by position: (repo, accessToken, userUuid, passcode).
     */
    suspend fun invoke(): Response<EmptyBody> {
        val service = repo.apiClient.service
        val pd = PasscodeData(deviceId, false)
        return service.setTransactionPasscode(userId, passcode, pd)
    }
}
