/*
 * Builds the QR bitmap for qrContent off the main thread and stores it with the error string in
 * the page's offline state. A failed encode raises QRCodeError, and loading is cleared at the end.
 */
package app.wallet.ui

import androidx.compose.ui.graphics.asImageBitmap
import com.garravio.sdk.wallet.QrCodeFormat
import com.garravio.sdk.wallet.TransactionErrorCode2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GenerateQrBitmapCoroutine(
    private val viewModel: StoredValueViewModel,
    private val qrContent: String,
) {
    suspend operator fun invoke() {
        // This snapshot is taken before the suspending encode, so the write below is based on it.
        val currentState = viewModel.pageState.value ?: viewModel.defaultState
        // Starts as the QR content; onError clears it, and an empty value afterwards signals a
        // QR error.
        var error: String = qrContent
        val bitmap = withContext(Dispatchers.Default) {
            QrCodeGenerator.encodeQrCode(
                qrContent,
                QrCodeFormat.QR_CODE,
                onError = {
                    error = ""
                },
            )?.asImageBitmap()
        }

        viewModel.pageState.value =
            currentState.copy(offlineState = currentState.offlineState?.copy(error, bitmap))
        // A null encode result without onError leaves error non-empty, so no error code is set.
        if (error.isEmpty()) {
            viewModel.errorCode.value = TransactionErrorCode2.QRCodeError
        }
        viewModel.loading.value = false
    }
}
