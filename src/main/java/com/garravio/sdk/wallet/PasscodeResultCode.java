/*
 * Enumerates six passcode result codes, which are the PasscodeSetupErrorCode values plus
 * PasscodeIncorrect; all() returns a new array in declaration order, and Companion has no members.
 */
package com.garravio.sdk.wallet;

public enum PasscodeResultCode {
    UserStatusIncorrect, PasscodeIncorrect, PasscodeConfirmedIncorrect, PasscodeInvalid, GrantIncorrect, SystemError;

    public static final PasscodeResultCode.Companion Companion = new PasscodeResultCode.Companion();

    public static final PasscodeResultCode[] all() {
        return new PasscodeResultCode[]{PasscodeResultCode.UserStatusIncorrect, PasscodeResultCode.PasscodeIncorrect, PasscodeResultCode.PasscodeConfirmedIncorrect, PasscodeResultCode.PasscodeInvalid, PasscodeResultCode.GrantIncorrect, PasscodeResultCode.SystemError};
    }

    public static final class Companion {
    }
}
