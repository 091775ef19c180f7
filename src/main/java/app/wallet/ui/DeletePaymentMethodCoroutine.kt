package app.wallet.ui

import base.EmptyBody
import com.garravio.sdk.wallet.GrantData
import com.garravio.sdk.wallet.GrantRequest
import retrofit2.Response

class DeletePaymentMethodCoroutine(
    val repository: WalletRepo,
    val userId: String,
    val methodId: String,
    val sessionToken: String,
    val reason: String
) : suspend () -> Response<EmptyBody> {
    /**
     * The reason string (the grant) is wrapped in GrantData, then GrantRequest. The response is returned
     * unchanged.
     */
    override suspend fun invoke(): Response<EmptyBody> {
        return repository.apiClient.service.voidPaymentMethod(
            sessionToken,
            userId,
            methodId,
            GrantRequest(GrantData(reason))
        )
    }
}
