/*
 * Enumerates two query error codes and maps text to them by comparing constant names while
 * ignoring case. An input that matches neither name resolves to SystemError, so fromName never
 * returns null.
 */
package com.garravio.sdk.wallet;

import kotlin.text.StringsKt;

public enum QueryErrorCode {
    NotFound, SystemError;

    public static final QueryErrorCode.Companion Companion = new QueryErrorCode.Companion();

    public static final QueryErrorCode[] all() {
        return new QueryErrorCode[]{QueryErrorCode.NotFound, QueryErrorCode.SystemError};
    }

    /**
     * Case-insensitive name lookup; an unknown name is SystemError.
     */
    public static final class Companion {
        public final QueryErrorCode fromName(String value) {
            for (QueryErrorCode code : QueryErrorCode.values()) {
                if (StringsKt.equals(code.name(), value, true)) {
                    return code;
                }
            }
            // Any input that matches no name ends up here, so "notfound" gives NotFound while
            // "timeout" gives SystemError.
            return QueryErrorCode.SystemError;
        }
    }
}
