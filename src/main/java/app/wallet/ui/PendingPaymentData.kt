/*
 * Holds a pending payment's expiry, amount, trade and status, with the amount formatted once when
 * it is built.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.Currency

data class PendingPaymentData(
    val expiryDisplayDate: String,
    val expiryMillis: Long,
    val currency: Currency,
    val amount: Int,
    val tradeId: String,
    val status: String,
    val redirectUrl: String?,
) {
    val formattedAmount = CoroutineUtils.formatAmount(amount, currency)
}
