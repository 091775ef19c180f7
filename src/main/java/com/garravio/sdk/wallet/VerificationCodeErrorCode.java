/*
 * Seven verification-code error codes, with a Companion whose fromName maps a string back to a
 * constant.
 */
package com.garravio.sdk.wallet;

public enum VerificationCodeErrorCode {
    VerifiedCodeInvalid,
    VerifiedCodeIncorrect,
    UserStatusIncorrect,
    ChannelInvalid,
    ChannelIncorrect,
    TypeIncorrect,
    SystemError;


    public static final VerificationCodeErrorCodeCompanion Companion;

    /**
     * A new array per call, ordered as declared.
     */
    public static VerificationCodeErrorCode[] allValues() {
        return new VerificationCodeErrorCode[] {VerifiedCodeInvalid, VerifiedCodeIncorrect, UserStatusIncorrect, ChannelInvalid, ChannelIncorrect, TypeIncorrect, SystemError};
    }

    static {
        Companion = new VerificationCodeErrorCodeCompanion();
    }
    public static final class VerificationCodeErrorCodeCompanion {


        /**
         * Names that StringsKt.equals matches to no constant fall back to SystemError, never null.
         */
        public final VerificationCodeErrorCode fromName(String name) {

            // values() is in declaration order, so the loop checks VerifiedCodeInvalid first.
            VerificationCodeErrorCode[] arr = VerificationCodeErrorCode.values();

            for ( VerificationCodeErrorCode element : arr ) {
                // The argument true makes the comparison ignore case, so typeincorrect matches
                // TypeIncorrect; a null name matches nothing.
                if ( kotlin.text.StringsKt.equals((element.name()), name, true) ) {
                    return element;
                }
            }

            return VerificationCodeErrorCode.SystemError;
        }
    }

}
