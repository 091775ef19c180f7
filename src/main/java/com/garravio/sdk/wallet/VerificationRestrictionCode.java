/*
 * Seven verification restriction codes, sharing five names with VerificationCodeErrorCode, and an
 * empty Companion set in the static block; allValues returns a new array in declaration order.
 */
package com.garravio.sdk.wallet;

public enum VerificationRestrictionCode {
    VerifiedCodeTempRestricted,
    VerifiedCodeRestricted,
    UserStatusIncorrect,
    ChannelInvalid,
    ChannelIncorrect,
    TypeIncorrect,
    SystemError;


    public static final VerificationRestrictionCodeCompanion Companion;

    public static VerificationRestrictionCode[] allValues() {
        return new VerificationRestrictionCode[] {VerifiedCodeTempRestricted, VerifiedCodeRestricted, UserStatusIncorrect, ChannelInvalid, ChannelIncorrect, TypeIncorrect, SystemError};
    }

    static {
        Companion  = new VerificationRestrictionCodeCompanion();
    }
    public static final class VerificationRestrictionCodeCompanion {

    }
}
