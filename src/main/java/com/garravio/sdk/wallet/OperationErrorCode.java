/*
 * Enumerates three operation error codes; all() returns a fresh array in declaration order, and
 * Companion has no members.
 */
package com.garravio.sdk.wallet;

public enum OperationErrorCode {
    InvalidOperation, NotFound, SystemError;

    public static final OperationErrorCode.Companion Companion = new OperationErrorCode.Companion();

    public static final OperationErrorCode[] all() {
        return new OperationErrorCode[]{OperationErrorCode.InvalidOperation, OperationErrorCode.NotFound, OperationErrorCode.SystemError};
    }

    public static final class Companion {
    }
}
