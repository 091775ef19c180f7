/*
 * Lists seven verification error codes and resolves one from text by comparing each constant's
 * name while ignoring case. Any input that matches no name becomes SystemError, so Lookup.fromName
 * never returns null and a genuine SystemError reply cannot be told apart from an unknown one.
 * all() builds a fresh array in declaration order.
 */
package com.garravio.sdk.wallet;

import kotlin.text.StringsKt;

public enum VerificationErrorCode {
    VerifiedCodeTempRestricted, VerifiedCodeRestricted, UserStatusIncorrect, ChannelInvalid, ChannelIncorrect, TypeIncorrect, SystemError;

    public static final Lookup companion = new Lookup();

    public static final VerificationErrorCode[] all() {
        return new VerificationErrorCode[]{VerificationErrorCode.VerifiedCodeTempRestricted, VerificationErrorCode.VerifiedCodeRestricted, VerificationErrorCode.UserStatusIncorrect, VerificationErrorCode.ChannelInvalid, VerificationErrorCode.ChannelIncorrect, VerificationErrorCode.TypeIncorrect, VerificationErrorCode.SystemError};
    }

    public static final class Lookup {
        // Case-insensitive match on the constant name; SystemError when nothing matches.
        public final VerificationErrorCode fromName(String value) {
            VerificationErrorCode match = null;
            for (VerificationErrorCode candidate : VerificationErrorCode.values()) {
                if (StringsKt.equals(candidate.name(), value, true)) {
                    match = candidate;
                    break;
                }
            }

            // For example, "channelinvalid" returns ChannelInvalid, while "Expired" has no match
            // and returns SystemError.
            return match != null ? match : VerificationErrorCode.SystemError;
        }
    }
}
