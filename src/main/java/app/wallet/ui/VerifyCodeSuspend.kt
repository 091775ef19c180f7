/*
 * A suspend function object for one request: the verification id and typed code go in a
 * CardRequest body, with the access token and user uuid alongside. It returns the raw Retrofit
 * Response, leaving status checks to the caller.
 */
package app.wallet.ui

import base.EmptyBody
import com.garravio.sdk.wallet.CardRequest
import retrofit2.Response

/**
 * Checks a user verification code (POST verifications/verify); the twin of VerifyCodeContinuation.
 */
internal class VerifyCodeSuspend(
    private val repo: WalletRepo,
    private val accessToken: String,
    private val userUuid: String,
    private val verificationId: String,
    private val code: String,
) : suspend () -> Response<EmptyBody> {
    override suspend fun invoke() =
        repo.apiClient.service.verifyVerification(accessToken, userUuid, CardRequest(verificationId, code))
}
