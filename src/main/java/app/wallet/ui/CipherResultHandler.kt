/*
 * Decrypts a fixed byte array with the cipher of a biometric CryptoObject and passes the result,
 * decoded as UTF-8 text, to a callback. If the CryptoObject has no cipher, the callback is not
 * called.
 */
package app.wallet.ui

import androidx.biometric.BiometricPrompt

internal class CipherResultHandler(private val encryptedData: ByteArray, private val action: (String) -> Unit) : Function1<BiometricPrompt.CryptoObject, kotlin.Unit> {
    override fun invoke(crypto: BiometricPrompt.CryptoObject) {
        val cipher = crypto.cipher
        if (cipher != null) {
            val decryptedBytes = cipher.doFinal(encryptedData)
            if (decryptedBytes != null) {
                action(String(decryptedBytes, Charsets.UTF_8))
            }
        }
    }
}
