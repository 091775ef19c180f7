/*
 * One verification channel, SMS, carrying a lowercase string value.
 */
package com.garravio.sdk.wallet;

public enum VerificationChannel {
    SMS("sms");

    /**
     * Exposed both as a public field and through getValue.
     */
    public final String value;


    public static VerificationChannel[] allValues() {
        return new VerificationChannel[] {SMS};
    }


    VerificationChannel(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
