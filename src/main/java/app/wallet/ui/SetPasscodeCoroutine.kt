package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeData

class SetPasscodeCoroutine(
    private val repo: WalletRepo,
    private val oldPasscode: String,
    private val newPasscode: String,
    private val hint: String
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val apiService = repo.apiClient.getService()
        // Old passcode, new passcode and hint go in one call, and the PasscodeData flag is always
        // true.
        return apiService.setPasscode(
            oldPasscode,
            newPasscode,
            PasscodeData(hint, true)
        )
    }
}
