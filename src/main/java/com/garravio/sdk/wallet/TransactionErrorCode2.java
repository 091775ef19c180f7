/*
 * Lists seven transaction error codes, from CodeExpired to SystemFatalError; all() builds a new
 * array in declaration order on each call, and Companion exposes no members.
 */
package com.garravio.sdk.wallet;

public enum TransactionErrorCode2 {
    CodeExpired, QRCodeError, TransactionVerifyError, FeatureError, MethodError, SystemTempError, SystemFatalError;

    public static final TransactionErrorCode2.Companion Companion = new TransactionErrorCode2.Companion();

    public static final TransactionErrorCode2[] all() {
        return new TransactionErrorCode2[]{TransactionErrorCode2.CodeExpired, TransactionErrorCode2.QRCodeError, TransactionErrorCode2.TransactionVerifyError, TransactionErrorCode2.FeatureError, TransactionErrorCode2.MethodError, TransactionErrorCode2.SystemTempError, TransactionErrorCode2.SystemFatalError};
    }

    public static final class Companion {
    }
}
