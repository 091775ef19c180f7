/*
 * Eleven transaction error codes and an empty Companion created in the static block; allValues
 * returns them in declaration order.
 */
package com.garravio.sdk.wallet;

public enum TransactionErrorCode {
    TradeIdRequired,
    TradeIdInvalid,
    CurrencyUnsupported,
    AmountMustGreaterThanZero,
    TransactionExist,
    PayTypeUnsupported,
    InvalidNumberOfInstallments,
    NumberOfInstallmentsNotSupport,
    InvalidInstalmentAmount,
    GrantIncorrect,
    SystemError;


    public static final TransactionErrorCodeCompanion Companion;

    public static TransactionErrorCode[] allValues() {
        // Builds a new array on each call, so modifying the result leaves later calls unaffected.
        return new TransactionErrorCode[] {TradeIdRequired, TradeIdInvalid, CurrencyUnsupported, AmountMustGreaterThanZero, TransactionExist, PayTypeUnsupported, InvalidNumberOfInstallments, NumberOfInstallmentsNotSupport, InvalidInstalmentAmount, GrantIncorrect, SystemError};
    }

    static {
        Companion = new TransactionErrorCodeCompanion();
    }
    public static final class TransactionErrorCodeCompanion {

    }
}
