/*
 * A single wallet card type with a Companion whose fromName resolves a string case-insensitively.
 */
package com.garravio.sdk.wallet;

public enum WalletCardType {
    MembershipCard;


    public static final WalletCardTypeCompanion Companion;

    public static WalletCardType[] allValues() {
        return new WalletCardType[] {MembershipCard};
    }

    static {
        Companion = new WalletCardTypeCompanion();
    }
    public static final class WalletCardTypeCompanion {


        public final WalletCardType fromName(String name) {

            WalletCardType[] arr = WalletCardType.values();
            for ( WalletCardType element : arr ) {
                // membershipcard matches MembershipCard.
                if ( kotlin.text.StringsKt.equals((element.name()), name, true) ) {
                    return element;
                }
            }

            // Unlike the error-code lookups, a miss returns null here, so callers must check the
            // result.
            return null;

        }

        public WalletCardTypeCompanion() {
            super();
        }
    }
}
