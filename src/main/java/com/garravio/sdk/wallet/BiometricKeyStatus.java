/*
 * Three biometric key states; allValues returns a fresh array of them in declaration order.
 */
package com.garravio.sdk.wallet;

public enum BiometricKeyStatus {
    Valid,
    KeyPermanentlyInvalidated,
    InvalidAlgorithmParameter;


    public static BiometricKeyStatus[] allValues() {
        return new BiometricKeyStatus[] {Valid, KeyPermanentlyInvalidated, InvalidAlgorithmParameter};
    }

}
