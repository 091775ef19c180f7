package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeData

internal class CheckPasscodeSuspend(
    private val repo: WalletRepo,
    private val userId: String,
    private val passcode: String,
    private val deviceId: String,
) {
    /**
     * Sends the passcode with this device's id and returns the response unchanged.
     */
    suspend fun invoke(): BankResponse<ValidateOrResetResponse> {
        val service = repo.apiClient.service
        val pd = PasscodeData(deviceId, false)
        return service.setTransactionPasscode(userId, passcode, pd)
    }
}
