/*
 * Polls until cancelled: it waits five seconds, then reloads the QR code for the current pay code
 * every five seconds. Rounds with no pay code are skipped.
 */
package app.wallet.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class StartPollingCoroutine(
    private val viewModel: PayOfflineViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            delay(5000)
            while (true) {
                val payCode = viewModel.pageState.value?.payCode
                if (payCode != null) {
                    viewModel.loadQrCode(payCode)
                }
                delay(5000)
            }
        }
    }
}
