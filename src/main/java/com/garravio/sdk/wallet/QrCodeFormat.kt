package com.garravio.sdk.wallet

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType

/** The barcode a pay code is drawn as, with the ZXing encoder settings for it. */
enum class QrCodeFormat {
    QR_CODE;

    fun format(): BarcodeFormat = BarcodeFormat.QR_CODE

    fun hints(): Map<EncodeHintType, *> = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
}
