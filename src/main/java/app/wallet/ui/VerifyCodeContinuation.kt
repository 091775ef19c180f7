package app.wallet.ui

import com.garravio.sdk.wallet.CardRequest
import com.garravio.sdk.wallet.GrantResponse
import retrofit2.Response

/**
 * Holds the verification inputs so the verifyCode request can run later as a plain suspend
 * function.
 * The parameters are taken by position: (repo, accessToken, userUuid, verificationId, code).
 */
internal class VerifyCodeContinuation(
    private val repo: WalletRepo,
    private val sessionId: String,
    private val verificationCode: String,
    private val cardNumber: String,
    private val cardExpiry: String,
) : suspend () -> Response<GrantResponse> {
    override suspend fun invoke() =
        repo.apiClient.service.confirmPasscodeVerification(
            sessionId,
            verificationCode,
            CardRequest(cardNumber, cardExpiry),
        )
}
