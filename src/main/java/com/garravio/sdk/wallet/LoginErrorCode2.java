/*
 * Lists five login error codes, ending with SystemError; all() builds a new array in declaration
 * order on each call, and the Companion instance exposes no members.
 */
package com.garravio.sdk.wallet;

public enum LoginErrorCode2 {
    LoginVerificationRequired, InputRequired, TokenUnauthorized, BundleIdInvalid, SystemError;

    public static final LoginErrorCode2.Companion Companion = new LoginErrorCode2.Companion();

    public static final LoginErrorCode2[] all() {
        return new LoginErrorCode2[]{LoginErrorCode2.LoginVerificationRequired, LoginErrorCode2.InputRequired, LoginErrorCode2.TokenUnauthorized, LoginErrorCode2.BundleIdInvalid, LoginErrorCode2.SystemError};
    }

    public static final class Companion {
    }
}
