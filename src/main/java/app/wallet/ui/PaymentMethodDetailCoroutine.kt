/*
 * Wraps one payment-method lookup so callers can run the repository's service call from a
 * coroutine.
 */
package app.wallet.ui

class PaymentMethodDetailCoroutine(
    private val repo: WalletRepo,
    private val accessToken: String,
    private val paymentMethodId: String,
    private val sessionId: String,
    private val token: String
) {
    /**
     * The four strings are passed to getPaymentMethod unchanged, in this order.
     */
    suspend fun invoke() =
        repo.apiClient.service.getPaymentMethod(accessToken,paymentMethodId,sessionId,token)
}
