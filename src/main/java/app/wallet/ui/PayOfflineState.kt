package app.wallet.ui

import androidx.compose.ui.graphics.ImageBitmap
import com.garravio.sdk.wallet.PaymentType

/**
 * Defaults describe a stored-value page with no pay code, image or countdown.
 */
data class PayOfflinePageState(
    val type: PaymentType = PaymentType.StoredValue,
    val payCode: String? = null,
    val payImage: ImageBitmap? = null,
    val countdown: String? = null,
    val canRegeneratePayCode: Boolean = false,
    val storedValue: PayOfflineStoredValueState? = null,
    val creditCard: PayOfflineCreditCardState? = null,
)

/**
 * A payment's outcome: LoadedState is paid, the others are not. Each carries the page the payer
 * returns to, if any; it is also the message handed back to the host with the result.
 */
sealed class PayOfflineState(private val url: String?) {
    fun url(): String? = url

    fun message(): String? = url

    class LoadedState(
        val amount: String,
        val totalAmount: String,
        val payType: PaymentType,
        val payTypeData: UiEventMarker?,
        val time: String?,
        url: String? = null,
    ) : PayOfflineState(url)

    class IdleState(url: String? = null) : PayOfflineState(url)

    class FailState(url: String? = null) : PayOfflineState(url)

    class ProcessingState(url: String? = null) : PayOfflineState(url)

    class TimeoutState(url: String? = null) : PayOfflineState(url)

    class ErrorState(url: String? = null) : PayOfflineState(url)
}
