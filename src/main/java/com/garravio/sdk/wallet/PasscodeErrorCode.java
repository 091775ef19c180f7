/*
 * Four passcode error codes and an empty Companion created when the enum class initializes;
 * allValues returns a fresh array in declaration order.
 */
package com.garravio.sdk.wallet;

public enum PasscodeErrorCode {
    UserStatusIncorrect,
    PasscodeRestricted,
    UserPasscodeIncorrect,
    SystemError;


    public static final PasscodeErrorCodeCompanion Companion;

    public static PasscodeErrorCode[] allValues() {
        return new PasscodeErrorCode[] {UserStatusIncorrect, PasscodeRestricted, UserPasscodeIncorrect, SystemError};
    }

    static {
        Companion = new PasscodeErrorCodeCompanion();
    }

    public static final class PasscodeErrorCodeCompanion {

    }

}
