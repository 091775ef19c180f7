/*
 * Nine deposit error codes and an empty Companion created in the static initializer.
 */
package com.garravio.sdk.wallet;

public enum DepositErrorCode {
    InvalidOperation,
    InternalError,
    AccountBalanceIsNull,
    StoredValuesSettingRequired,
    DepositLessThanLowerLimit,
    DepositMoreThanUpperLimit,
    DepositMoreThanTotalLimit,
    GrantIncorrect,
    SystemError;


    public static final DepositErrorCodeCompanion Companion;

    /**
     * Each call builds a new array of all nine constants in declaration order, so callers may
     * change it freely.
     */
    public static DepositErrorCode[] allValues() {
        return new DepositErrorCode[] {InvalidOperation, InternalError, AccountBalanceIsNull, StoredValuesSettingRequired, DepositLessThanLowerLimit, DepositMoreThanUpperLimit, DepositMoreThanTotalLimit, GrantIncorrect, SystemError};
    }

    static {
        Companion  = new DepositErrorCodeCompanion();
    }
    public static final class DepositErrorCodeCompanion {

    }
}
