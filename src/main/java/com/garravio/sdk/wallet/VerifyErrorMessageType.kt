/*
 * Turns a verification error code into one of the three message kinds with a single when.
 */
package com.garravio.sdk.wallet

/**
 * The message shown under the code field for a rejected code; None for every other error.
 */
enum class VerifyErrorMessageType {
    None, CodeIncorrect, CodeInvalid;

    companion object {
        /**
         * Only VerifiedCodeIncorrect and VerifiedCodeInvalid get a message; every other
         * VerificationCodeErrorCode value falls into the else branch and gives None.
         */
        fun fromErrorCode(code: VerificationCodeErrorCode): VerifyErrorMessageType = when (code) {
            VerificationCodeErrorCode.VerifiedCodeIncorrect -> CodeIncorrect
            VerificationCodeErrorCode.VerifiedCodeInvalid -> CodeInvalid
            else -> None
        }
    }
}
