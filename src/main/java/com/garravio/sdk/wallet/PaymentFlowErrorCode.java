/*
 * Six payment-flow error codes, including separate temporary and fatal system errors, with an
 * empty Companion made in the static block; allValues lists them in declaration order.
 */
package com.garravio.sdk.wallet;

public enum PaymentFlowErrorCode {
    CodeExpired,
    EmptyCreditCard,
    MethodError,
    QRCodeError,
    SystemTempError,
    SystemFatalError;


    public static final PaymentFlowErrorCodeCompanion Companion;

    public static PaymentFlowErrorCode[] allValues() {
        return new PaymentFlowErrorCode[] {CodeExpired, EmptyCreditCard, MethodError, QRCodeError, SystemTempError, SystemFatalError};
    }

    static {
        Companion = new PaymentFlowErrorCodeCompanion();
    }

    public static final class PaymentFlowErrorCodeCompanion {

    }

}
