/*
 * Names three entry points; all() returns a new array of them in declaration order, and Companion
 * is an empty holder with no members.
 */
package com.garravio.sdk.wallet;

public enum EntryPoint {
    CreditCardPage, Wallet, User;

    public static final EntryPoint.Companion Companion = new EntryPoint.Companion();

    public static final EntryPoint[] all() {
        return new EntryPoint[]{EntryPoint.CreditCardPage, EntryPoint.Wallet, EntryPoint.User};
    }

    public static final class Companion {
    }
}
