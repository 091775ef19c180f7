/*
 * A single fatal error code, SystemFatalError, plus an empty Companion created when the enum class
 * initializes.
 */
package com.garravio.sdk.wallet;

public enum FatalErrorCode {
    SystemFatalError;


    public static final FatalErrorCodeCompanion Companion;

    public static FatalErrorCode[] allValues() {
        return new FatalErrorCode[] {SystemFatalError};
    }

    static {
        Companion = new FatalErrorCodeCompanion();
    }

    public static final class FatalErrorCodeCompanion {
    }
}
