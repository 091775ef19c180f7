package com.garravio.sdk.wallet;

public enum QueryErrorCode {
    NotFound, SystemError;

    public static final QueryErrorCode.Companion Companion = new QueryErrorCode.Companion();

    public static final QueryErrorCode[] all() {
        return new QueryErrorCode[]{QueryErrorCode.NotFound, QueryErrorCode.SystemError};
    }

    /**
     * Empty holder with no name lookup, so only case-sensitive Enum.valueOf applies.
     */
    public static final class Companion {
    }
}
