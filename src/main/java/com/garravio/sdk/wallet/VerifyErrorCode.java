/*
 * Lists five verify error codes, ending with SystemError; all() builds a new array in declaration
 * order on each call, and Companion has no members.
 */
package com.garravio.sdk.wallet;

public enum VerifyErrorCode {
    VerifiedCodeIncorrect, VerifiedCodeInvalid, ConsecutiveLoginAttemptFail, InvalidOperation, SystemError;

    public static final VerifyErrorCode.Companion Companion = new VerifyErrorCode.Companion();

    public static final VerifyErrorCode[] all() {
        return new VerifyErrorCode[]{VerifyErrorCode.VerifiedCodeIncorrect, VerifyErrorCode.VerifiedCodeInvalid, VerifyErrorCode.ConsecutiveLoginAttemptFail, VerifyErrorCode.InvalidOperation, VerifyErrorCode.SystemError};
    }

    public static final class Companion {
    }
}
