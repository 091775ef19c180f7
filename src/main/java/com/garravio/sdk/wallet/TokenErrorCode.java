/*
 * Enumerates three token error codes and resolves one from text by comparing constant names while
 * ignoring case, so "tokenabandoned" gives TokenAbandoned. Unlike the fallback lookups elsewhere,
 * an unknown name yields null.
 */
package com.garravio.sdk.wallet;

import kotlin.text.StringsKt;

public enum TokenErrorCode {
    TokenUnauthorized, TokenAbandoned, DuplicatedLoginDetected;

    public static final Lookup companion = new Lookup();

    public static final TokenErrorCode[] all() {
        return new TokenErrorCode[]{TokenErrorCode.TokenUnauthorized, TokenErrorCode.TokenAbandoned, TokenErrorCode.DuplicatedLoginDetected};
    }

    public static final class Lookup {
        public final TokenErrorCode fromName(String value) {
            // A null input bypasses the loop, so both null and an unmatched name return null.
            if(value != null) {
                for (TokenErrorCode code : TokenErrorCode.values()) {
                    if(StringsKt.equals(code.name(), value, true)) {
                        return code;
                    }
                }
            }

            return null;
        }
    }
}
