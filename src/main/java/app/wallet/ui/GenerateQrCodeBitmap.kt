/*
 * Encodes the given text as a QR image off the main thread, then writes the text and bitmap into
 * the view model's page state (falling back to the default state when none is set), raises a QR
 * error when encoding failed, and clears the loading flag.
 */
package app.wallet.ui

import androidx.compose.ui.graphics.asImageBitmap
import com.garravio.sdk.wallet.PaymentFlowErrorCode
import com.garravio.sdk.wallet.QrCodeFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GenerateQrCodeBitmap(
    private val vm: PayOfflineViewModel,
    private val ctx: String
) {
    suspend fun invoke() {
        val page = vm.pageState.value ?: vm.defaultPageState
        // Cleared when the QR code could not be encoded
        var qr: String = ctx
        val qrBmp = withContext(Dispatchers.Default) {
            var eventReceiver = QrCodeGenerator
                .encodeQrCode(ctx, QrCodeFormat.QR_CODE) {
                    // The failure callback empties the code, which the check below uses to detect
                    // the error.
                    qr = ""
                    Unit
                }
                ?.asImageBitmap()
            eventReceiver
        }

        vm.pageStateData.value = page.copy(payCode = qr, payImage = qrBmp)

        if (qr.isEmpty()) {
            vm.paymentErrorData.value = PaymentFlowErrorCode.QRCodeError
        }

        vm.loading.value = false
    }
}
