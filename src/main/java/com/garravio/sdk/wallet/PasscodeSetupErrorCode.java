/*
 * Lists five passcode setup error codes, which are the PasscodeSubmitErrorCode values plus
 * GrantIncorrect; all() builds a fresh array in declaration order, and Companion is empty.
 */
package com.garravio.sdk.wallet;

public enum PasscodeSetupErrorCode {
    UserStatusIncorrect, PasscodeConfirmedIncorrect, PasscodeInvalid, GrantIncorrect, SystemError;

    public static final PasscodeSetupErrorCode.Companion Companion = new PasscodeSetupErrorCode.Companion();

    public static final PasscodeSetupErrorCode[] all() {
        return new PasscodeSetupErrorCode[]{PasscodeSetupErrorCode.UserStatusIncorrect, PasscodeSetupErrorCode.PasscodeConfirmedIncorrect, PasscodeSetupErrorCode.PasscodeInvalid, PasscodeSetupErrorCode.GrantIncorrect, PasscodeSetupErrorCode.SystemError};
    }

    public static final class Companion {
    }
}
