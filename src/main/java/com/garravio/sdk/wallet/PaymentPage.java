/*
 * Names two payment pages; all() returns them in a new array.
 */
package com.garravio.sdk.wallet;

public enum PaymentPage {
    OnlinePaymentPage, Default;

    public static final PaymentPage[] all() {
        return new PaymentPage[]{PaymentPage.OnlinePaymentPage, PaymentPage.Default};
    }
}
