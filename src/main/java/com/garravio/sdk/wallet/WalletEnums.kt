/*
 * Parses recommendation error codes without regard to case. The typealiases give other names to
 * existing error enums.
 */
package com.garravio.sdk.wallet

/**
 * Error codes of the recommendations call; an unknown code is SystemError.
 */
enum class TransactionTypeErrorCode {
    TransactionTypeUnsupported, SystemError;

    companion object {
        /**
         * Example: "transactiontypeunsupported" gives TransactionTypeUnsupported, while null or
         * "X" gives SystemError.
         */
        fun from(code: String?): TransactionTypeErrorCode =
            values().firstOrNull { it.name.equals(code, ignoreCase = true) } ?: SystemError
    }
}

typealias PaymentApiErrorCode = TransactionTypeErrorCode

typealias CardSwitchEvent = QueryErrorCode

typealias PasscodeError = PasscodeErrorCode2
