/*
 * Runs an endless loop that reloads the view model's offline transaction as a QR code payment
 * without a further flag; it stops when its coroutine is cancelled at a delay.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PaymentMethod
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal class StoredValuePollingContinuation(
    private val viewModel: StoredValueViewModel,
) {
    // Reloads the pending QR code transaction every five seconds.
    suspend fun poll() {
        delay(5.seconds.inWholeMilliseconds)
        while (true) {
            // A tick with no offline info does nothing.
            viewModel.pageState.value?.offlineState?.info?.let {
                viewModel.loadTransaction(it, PaymentMethod.QRCode, false)
            }
            delay(5.seconds.inWholeMilliseconds)
        }
    }
}
