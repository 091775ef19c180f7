package app.wallet.ui

import com.garravio.sdk.wallet.CardRequest

/**
 * Holds the verification inputs so the verifyCode request can run later as a plain suspend
 * function.
 */
internal class VerifyCodeContinuation(
    private val repo: WalletRepo,
    private val sessionId: String,
    private val verificationCode: String,
    private val cardNumber: String,
    private val cardExpiry: String,
) : suspend () -> Response<CardResponseMessage> {
    override suspend fun invoke() =
        repo.apiClient.service.verifyCode(
            sessionId = sessionId,
            verificationCode = verificationCode,
            CardRequest(lastFourDigits = cardNumber, expirationDate = cardExpiry),
        )
}
