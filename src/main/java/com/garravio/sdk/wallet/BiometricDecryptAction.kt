/*
 * Wraps a PasscodeFragment as a no-argument function that starts biometric decryption.
 */
package com.garravio.sdk.wallet

/**
 * Biometric decrypt - trigger decryption
 */
internal class BiometricDecryptAction(private val receiver: PasscodeFragment) : () -> Unit {
    override fun invoke() { receiver.decryptWithBiometrics() }
}
