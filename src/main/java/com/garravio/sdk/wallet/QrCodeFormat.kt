/*
 * Offers QR as the single pay-code format, with ZXing's QR_CODE and an empty encoder hint map.
 */
package com.garravio.sdk.wallet

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType

/** The barcode a pay code is drawn as, with ZXing's default encoder settings. */
enum class QrCodeFormat {
    QR_CODE;

    fun format(): BarcodeFormat = BarcodeFormat.QR_CODE

    fun hints(): Map<EncodeHintType, *> = emptyMap<EncodeHintType, Any>()
}
