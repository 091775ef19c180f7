/*
 * Enumerates three wallet actions and resolves one from text by comparing constant names while
 * ignoring case, so "closewallet" gives CloseWallet; an unknown name yields null rather than a
 * fallback.
 */
package com.garravio.sdk.wallet;

import kotlin.text.StringsKt;

public enum WalletAction {
    UpdateToken, CloseWallet, Back;

    public static final Lookup companion = new Lookup();

    public static final WalletAction[] all() {
        return new WalletAction[]{WalletAction.UpdateToken, WalletAction.CloseWallet, WalletAction.Back};
    }

    public static final class Lookup {
        public final WalletAction fromName(String value) {
            // A null input never enters the loop, so it returns null just as an unmatched name
            // does.
            if(value != null) {
                for (WalletAction action : WalletAction.values()) {
                    if(StringsKt.equals(action.name(), value, true)) {
                        return action;
                    }
                }
            }

            return null;
        }
    }
}
