/*
 * Nine payment error codes with a Companion, created in the static block, whose fromName turns a
 * string into a constant.
 */
package com.garravio.sdk.wallet;

public enum PaymentErrorCode {
    PayTypeRequired,
    PayTypeUnsupported,
    TxnTokenInvalid,
    IssuerBankUnSupported,
    PanExisted,
    PaymentMethodNotFound,
    PaymentMethodInvalid,
    CreateScaAuthFail,
    SystemError;


    public static final PaymentErrorCodeCompanion Companion;

    public static PaymentErrorCode[] allValues() {
        // Lists the same nine constants in declaration order, as a fresh array per call.
        return new PaymentErrorCode[] {PayTypeRequired, PayTypeUnsupported, TxnTokenInvalid, IssuerBankUnSupported, PanExisted, PaymentMethodNotFound, PaymentMethodInvalid, CreateScaAuthFail, SystemError};
    }

    static {
        Companion = new PaymentErrorCodeCompanion();
    }
    public static final class PaymentErrorCodeCompanion {


        /**
         * Returns the first constant for which StringsKt.equals accepts its name. Unmatched names map to
         * SystemError.
         */
        public final PaymentErrorCode fromName(String name) {

            PaymentErrorCode[] arr = PaymentErrorCode.values();
            for ( PaymentErrorCode element : arr ) {
                // The argument true makes the comparison case-insensitive, so panexisted and
                // PANEXISTED both give PanExisted, while a null or unknown name falls through to
                // the fallback.
                if ( kotlin.text.StringsKt.equals((element.name()), name, true) ) {
                    return element;
                }
            }

            return PaymentErrorCode.SystemError;

        }

        public PaymentErrorCodeCompanion() {
            super();
        }
    }
}
