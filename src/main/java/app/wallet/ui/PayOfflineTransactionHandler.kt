package app.wallet.ui

import com.garravio.sdk.wallet.Currency
import com.garravio.sdk.wallet.PaymentStatus
import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.Transaction
import java.text.SimpleDateFormat
import java.util.Locale

/** The polled transaction of the shown pay code: a paid or failed one ends the polling. */
class PayOfflineTransactionHandler(
    private val viewModel: PayOfflineViewModel,
) : suspend (Transaction) -> Unit {
    override suspend fun invoke(result: Transaction) {
        var formattedDate: String? = null
        val rawDate = result.finishedAt
        // A missing or unparseable date leaves formattedDate null instead of failing the update.
        if (rawDate != null) {
            val date = CoroutineUtils.parseDate(rawDate)
            if (date != null) {
                // Locale.ROOT keeps the digits and separators the same on every device: a
                // four-digit year and a 24-hour clock.
                val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT)
                formattedDate = simpleDateFormat.format(date)
            } else {
                formattedDate = null
            }
        }
        val amount = CoroutineUtils.formatAmount(result.amount, Currency.companion.fromName(result.currency))
        // An unrecognised status code gives null, so the switch is skipped and the page state
        // stays as it is.
        val status = PaymentStatus.fromName(result.status)
        if (status != null) {
            when (status) {
                PaymentStatus.Cancel,
                PaymentStatus.Fail -> {
                    // The pending job is cancelled and the page reset before any state is
                    // published, on both the failure and the success path.
                    viewModel.cancelPendingJob()
                    viewModel.resetPageState()
                    viewModel.paymentResultData.value = PayOfflineState.IdleState(null)
                }
                PaymentStatus.Success -> {
                    viewModel.cancelPendingJob()
                    viewModel.resetPageState()
                    var paymentType = PaymentType.companion.fromName(result.payType)
                    if (paymentType == null) {
                        // An unknown payment type falls back to CreditCard, so LoadedState always
                        // gets a non-null type.
                        paymentType = PaymentType.CreditCard
                    }
                    // The same formatted amount fills both of the first two arguments.
                    viewModel.paymentResultData.value = PayOfflineState.LoadedState(amount, amount, paymentType, result.payTypeDetails, formattedDate, null)
                }
                else -> Unit
            }
        }
    }
}
