/*
 * Four result targets, each of which builds its own uri from a shared scheme and its constant
 * name.
 */
package com.garravio.sdk.wallet;

public enum WalletResultTarget {
    Coupon,
    MemberCards,
    TradesHistory,
    ECarrier;


    public static final WalletResultTargetCompanion Companion;

    public static WalletResultTarget[] allValues() {
        return new WalletResultTarget[] {Coupon, MemberCards, TradesHistory, ECarrier};
    }

    static {
        Companion = new WalletResultTargetCompanion();
    }
    public static final class WalletResultTargetCompanion {
        public WalletResultTargetCompanion() {
            super();
        }
    }
    public static final String SCHEME = "wallet-sdk-result";

    public final String getUri() {
        return SCHEME + "://" + this.name();
    }
}
