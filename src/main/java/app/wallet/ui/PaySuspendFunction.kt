package app.wallet.ui

import com.garravio.sdk.wallet.PayRequest
import com.garravio.sdk.wallet.WalletRepo
import com.garravio.sdk.wallet.WrappedValue

/** suspend { repo.apiClient.service.pay(merchantId, orderId, currency, PayRequest(WrappedValue(cardToken), phone, email, amountCents, description, installments)) } */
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
     * Arguments pass by position: merchantId, orderId and currency go to pay, the rest into
     * PayRequest with cardToken wrapped. A null installments passes through unchanged.
     */
    suspend operator fun invoke() =
        repo.apiClient.service.pay(
            merchantId, orderId, currency,
            PayRequest(WrappedValue(cardToken), phone, email, amountCents, description, installments),
        )
}
