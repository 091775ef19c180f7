/*
 * Names the two transaction kinds, Payment and Deposit; all() returns them in a new array.
 */
package com.garravio.sdk.wallet;

public enum TransactionKind {
    Payment, Deposit;

    public static final TransactionKind.Companion Companion = new TransactionKind.Companion();

    public static final TransactionKind[] all() {
        return new TransactionKind[]{TransactionKind.Payment, TransactionKind.Deposit};
    }

    public static final class Companion {
    }
}
