/*
 * Two payment modes with a Companion whose fromName resolves a string case-insensitively.
 */
package com.garravio.sdk.wallet;

public enum PaymentMode {
    Add,
    Instalment;


    public static final PaymentModeCompanion Companion;

    public static PaymentMode[] allValues() {
        return new PaymentMode[] {Add, Instalment};
    }

    static {
        Companion = new PaymentModeCompanion();
    }
    public static final class PaymentModeCompanion {


        public final PaymentMode fromName(String name) {

            PaymentMode[] arr = PaymentMode.values();
            for ( PaymentMode element : arr ) {
                // For example, instalment and INSTALMENT both return Instalment.
                if ( kotlin.text.StringsKt.equals((element.name()), name, true) ) {
                    return element;
                }
            }

            // Unmatched or null names default to Add rather than null, so a miss cannot be told
            // apart from a real Add.
            return PaymentMode.Add;

        }

        public PaymentModeCompanion() {
            super();
        }
    }
}
