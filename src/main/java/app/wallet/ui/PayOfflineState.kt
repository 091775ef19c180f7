package app.wallet.ui

import androidx.compose.ui.graphics.ImageBitmap
import com.garravio.sdk.wallet.PaymentType

/**
 * Defaults describe a stored-value page with no pay code, image or countdown.
 */
data class PayOfflineState(
    val type: PaymentType = PaymentType.StoredValue,
    val payCode: String? = null,
    val payImage: ImageBitmap? = null,
    val countdown: String? = null,
    val canRegeneratePayCode: Boolean = false,
    val storedValue: PayOfflineStoredValueState? = null,
    val creditCard: CreditCard? = null,
)
