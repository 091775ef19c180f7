/*
 * Lists four passcode error codes, ending with SystemError; all() builds a new array in
 * declaration order each call, and Companion carries no members.
 */
package com.garravio.sdk.wallet;

public enum PasscodeErrorCode2 {
    UserStatusIncorrect, PasscodeRestricted, UserPasscodeIncorrect, SystemError;

    public static final PasscodeErrorCode2.Companion Companion = new PasscodeErrorCode2.Companion();

    public static final PasscodeErrorCode2[] all() {
        return new PasscodeErrorCode2[]{PasscodeErrorCode2.UserStatusIncorrect, PasscodeErrorCode2.PasscodeRestricted, PasscodeErrorCode2.UserPasscodeIncorrect, PasscodeErrorCode2.SystemError};
    }

    public static final class Companion {
    }
}
