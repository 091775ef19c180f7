/*
 * Two login error codes and an empty Companion made in the static block; allValues returns a new
 * two-element array.
 */
package com.garravio.sdk.wallet;

public enum LoginErrorCode {
    LoginVerificationRequired,
    SystemError;


    public static final LoginErrorCodeCompanion Companion;

    public static LoginErrorCode[] allValues() {
        return new LoginErrorCode[]{LoginVerificationRequired, SystemError};
    }

    static {
        Companion = new LoginErrorCodeCompanion();
    }

    public static final class LoginErrorCodeCompanion {
    }
}
