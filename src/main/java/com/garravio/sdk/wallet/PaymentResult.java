/*
 * Lists four payment results, where Success and PaymentSuccessful are separate constants; all()
 * returns a fresh array, and Companion is empty.
 */
package com.garravio.sdk.wallet;

public enum PaymentResult {
    Success, Fail, Pending, PaymentSuccessful;

    public static final PaymentResult.Companion Companion = new PaymentResult.Companion();

    public static final PaymentResult[] all() {
        return new PaymentResult[]{PaymentResult.Success, PaymentResult.Fail, PaymentResult.Pending, PaymentResult.PaymentSuccessful};
    }

    public static final class Companion {
    }
}
