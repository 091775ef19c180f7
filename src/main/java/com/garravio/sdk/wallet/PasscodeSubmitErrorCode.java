/*
 * Enumerates four passcode submit error codes, ending with SystemError; all() returns a new array
 * of them in declaration order, and Companion has no members.
 */
package com.garravio.sdk.wallet;

public enum PasscodeSubmitErrorCode {
    UserStatusIncorrect, PasscodeConfirmedIncorrect, PasscodeInvalid, SystemError;

    public static final PasscodeSubmitErrorCode.Companion Companion = new PasscodeSubmitErrorCode.Companion();

    public static final PasscodeSubmitErrorCode[] all() {
        return new PasscodeSubmitErrorCode[]{PasscodeSubmitErrorCode.UserStatusIncorrect, PasscodeSubmitErrorCode.PasscodeConfirmedIncorrect, PasscodeSubmitErrorCode.PasscodeInvalid, PasscodeSubmitErrorCode.SystemError};
    }

    public static final class Companion {
    }
}
