/*
 * Holds the single SystemError constant; all() returns a one-element array, and Companion has no
 * members.
 */
package com.garravio.sdk.wallet;

public enum SystemErrorCode {
    SystemError;

    public static final SystemErrorCode.Companion Companion = new SystemErrorCode.Companion();

    public static final SystemErrorCode[] all() {
        return new SystemErrorCode[]{SystemErrorCode.SystemError};
    }

    public static final class Companion {
    }
}
