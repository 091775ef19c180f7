package app.wallet.ui

import com.garravio.sdk.wallet.GrantData
import com.garravio.sdk.wallet.PayRequest

class PaySuspendFunction(
    private val repo: WalletRepo,
    private val merchantId: String,
    private val orderId: String,
    private val currency: String,
    private val cardToken: String,
    private val phone: String,
    private val email: String,
    private val amountCents: Int,
    private val description: String,
    private val installments: Int?,
) {
    /**
     * Arguments pass by position: merchantId, orderId and currency are createPayment's idempotency
     * key, access token and user uuid; the rest fill PayRequest (grant, payment method uuid,
     * pending payment code, amount, currency, instalments) with cardToken wrapped as the grant. A
     * null installments passes through unchanged.
     */
    suspend operator fun invoke() =
        repo.apiClient.service.createPayment(
            merchantId, orderId, currency,
            PayRequest(GrantData(cardToken), phone, email, amountCents, description, installments),
        )
}
