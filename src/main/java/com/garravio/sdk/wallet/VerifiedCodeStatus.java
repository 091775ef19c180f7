/*
 * Enumerates four verified-code statuses and maps text to them by comparing constant names while
 * ignoring case. Input with no matching name falls back to SystemError, so Lookup.fromName never
 * returns null. all() returns a new array in declaration order.
 */
package com.garravio.sdk.wallet;

import kotlin.text.StringsKt;

public enum VerifiedCodeStatus {
    VerifiedCodeTempRestricted, VerifiedCodeRestricted, TokenInvalid, SystemError;

    public static final Lookup companion = new Lookup();

    public static final VerifiedCodeStatus[] all() {
        return new VerifiedCodeStatus[]{VerifiedCodeStatus.VerifiedCodeTempRestricted, VerifiedCodeStatus.VerifiedCodeRestricted, VerifiedCodeStatus.TokenInvalid, VerifiedCodeStatus.SystemError};
    }

    public static final class Lookup {
        // Case-insensitive match on the constant name; SystemError when nothing matches.
        public final VerifiedCodeStatus fromName(String value) {
            VerifiedCodeStatus match = null;
            for (VerifiedCodeStatus candidate : VerifiedCodeStatus.values()) {
                if (StringsKt.equals(candidate.name(), value, true)) {
                    match = candidate;
                    break;
                }
            }

            // For example, "tokeninvalid" gives TokenInvalid, and any other unmatched string gives
            // SystemError.
            return match != null ? match : VerifiedCodeStatus.SystemError;
        }
    }
}
