/*
 * Five wallet-unbind error codes with an empty Companion created in the static block; allValues
 * returns them in a new array, ordered as declared.
 */
package com.garravio.sdk.wallet;

public enum WalletUnbindErrorCode {
    NotFound,
    WalletUserBundleNotFound,
    RevokeCoBrandCardBindFail,
    GrantIncorrect,
    SystemError;


    public static final WalletUnbindErrorCodeCompanion Companion;

    public static WalletUnbindErrorCode[] allValues() {
        return new WalletUnbindErrorCode[] {NotFound, WalletUserBundleNotFound, RevokeCoBrandCardBindFail, GrantIncorrect, SystemError};
    }

    static {
        Companion = new WalletUnbindErrorCodeCompanion();
    }
    public static final class WalletUnbindErrorCodeCompanion {

    }
}
