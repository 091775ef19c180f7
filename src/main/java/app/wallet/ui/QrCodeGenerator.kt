/*
 * Renders a code string into a Bitmap with ZXing. encodeQrCode asks MultiFormatWriter for a
 * BitMatrix using the format and hints from the QrCodeFormat. toBitmap then paints each module
 * black or white. Any encoding exception calls onError and returns null instead of throwing.
 */
package app.wallet.ui

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.garravio.sdk.wallet.QrCodeFormat

object QrCodeGenerator {

    fun encodeQrCode(
        code: String, 
        type: QrCodeFormat,
        width: Int = 640, 
        height: Int = 640,
        onError: () -> Unit = { }): Bitmap? {
        
        return try {
            MultiFormatWriter().encode(
                code, 
                type.format(), 
                width,
                height, 
                type.hints()).toBitmap()
        } catch (exception: Exception) {
            onError()
            null
        }
    }

    fun BitMatrix.toBitmap():Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val pixels = IntArray(bitmap.width * bitmap.height)
        for (y in 0 until bitmap.height) {
            val offset = y * bitmap.width
            for (x in 0 until bitmap.width) {
                // Pixels are stored row by row at index y * width + x; for example, at width 640
                // the point (3, 2) is index 1283.
                pixels[offset + x] = if (get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        bitmap.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return bitmap
    }
}
