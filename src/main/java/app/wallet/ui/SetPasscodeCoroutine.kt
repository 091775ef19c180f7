package app.wallet.ui

import base.EmptyBody
import com.garravio.sdk.wallet.PasscodeData
import retrofit2.Response

class SetPasscodeCoroutine(
    private val repo: WalletRepo,
    private val oldPasscode: String,
    private val newPasscode: String,
    private val hint: String
) : suspend () -> Response<EmptyBody> {
    override suspend fun invoke(): Response<EmptyBody> {
        val apiService = repo.apiClient.service
        // Token, user uuid and passcode (by position) go in one call, and the PasscodeData flag is always
        // true.
        return apiService.setTransactionPasscode(
            oldPasscode,
            newPasscode,
            PasscodeData(hint, true)
        )
    }
}
