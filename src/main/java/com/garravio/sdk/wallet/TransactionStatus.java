/*
 * Four transaction outcomes, Cancel, Pending, Success and Fail, plus an empty Companion; allValues
 * returns a new array of them.
 */
package com.garravio.sdk.wallet;

public enum TransactionStatus {
    Cancel,
    Pending,
    Success,
    Fail;


    public static final TransactionStatusCompanion Companion;

    public static TransactionStatus[] allValues() {
        return new TransactionStatus[] {Cancel, Pending, Success, Fail};
    }

    static {
        Companion = new TransactionStatusCompanion();
    }
    public static final class TransactionStatusCompanion {

    }
}
