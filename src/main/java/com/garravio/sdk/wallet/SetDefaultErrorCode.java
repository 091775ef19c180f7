/*
 * Enumerates six set-default error codes, including three separate SystemTempError, SystemError
 * and SystemFatalError levels; all() builds a fresh array in declaration order, and Companion is
 * empty.
 */
package com.garravio.sdk.wallet;

public enum SetDefaultErrorCode {
    SetDefaultFail, Reselect, MethodNotSupport, SystemTempError, SystemError, SystemFatalError;

    public static final SetDefaultErrorCode.Companion Companion = new SetDefaultErrorCode.Companion();

    public static final SetDefaultErrorCode[] all() {
        return new SetDefaultErrorCode[]{SetDefaultErrorCode.SetDefaultFail, SetDefaultErrorCode.Reselect, SetDefaultErrorCode.MethodNotSupport, SetDefaultErrorCode.SystemTempError, SetDefaultErrorCode.SystemError, SetDefaultErrorCode.SystemFatalError};
    }

    public static final class Companion {
    }
}
