/*
 * Lists three request error codes, starting with TooManyRequest; all() returns a new array in
 * declaration order, and Companion has no members.
 */
package com.garravio.sdk.wallet;

public enum RequestErrorCode {
    TooManyRequest, NotFound, SystemError;

    public static final RequestErrorCode.Companion Companion = new RequestErrorCode.Companion();

    public static final RequestErrorCode[] all() {
        return new RequestErrorCode[]{RequestErrorCode.TooManyRequest, RequestErrorCode.NotFound, RequestErrorCode.SystemError};
    }

    public static final class Companion {
    }
}
