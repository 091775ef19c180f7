package app.wallet.ui

import com.garravio.sdk.wallet.DeleteReason
import com.garravio.sdk.wallet.GrantRequest

class DeletePaymentMethodCoroutine(
    val repository: WalletRepo,
    val userId: String,
    val methodId: String,
    val sessionToken: String,
    val reason: String
) : suspend () -> Any? {
    /**
     * The reason string is wrapped in DeleteReason, then GrantRequest. The response is returned
     * untyped.
     */
    override suspend fun invoke(): Any? {
        return repository.apiClient.service.deletePaymentMethod(
            userId,
            methodId,
            sessionToken,
            GrantRequest(DeleteReason(reason))
        )
    }
}
