/*
 * Holds five integer limits for verification codes, mapped from JSON by Moshi, with value-based
 * equals and hashCode over all five fields so equal settings hash alike.
 */
package com.garravio.sdk.wallet;

import com.squareup.moshi.Json;

public final class VerificationCodeValidateSettings {
     /**
      * The fields are mutable, so changing one after an instance is used as a map key changes its
      * hash.
      */
     @Json(name = "characterNumbers")
    public int characterNumbers;
     @Json(name = "resendWindowSeconds")
    public int resendWindowSeconds;
     @Json(name = "validDurationMinutes")
    public int validDurationMinutes;
     @Json(name = "sendLimitPerDay")
    public int sendLimitPerDay;
     @Json(name = "retryLimit")
    public int retryLimit;

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself; with every field 1 the steps give 1, 32, 993,
        // 30784, 954305, and large values wrap silently on overflow.
        int result = Integer.hashCode(this.characterNumbers);
        result = result * 31 + Integer.hashCode(this.resendWindowSeconds);
        result = result * 31 + Integer.hashCode(this.validDurationMinutes);
        result = result * 31 + Integer.hashCode(this.sendLimitPerDay);
        result = result * 31 + Integer.hashCode(this.retryLimit);
        return result;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, for example
        // VerificationCodeValidateSettings(characterNumbers=6, resendWindowSeconds=60, ...).
        return "VerificationCodeValidateSettings(characterNumbers=" + this.characterNumbers + ", resendWindowSeconds=" + this.resendWindowSeconds + ", validDurationMinutes=" + this.validDurationMinutes + ", sendLimitPerDay=" + this.sendLimitPerDay + ", retryLimit=" + this.retryLimit + ')';
    }

    @Override
    public boolean equals(Object other) {
        // The same instance returns true at once; null or another type yields false; otherwise all
        // five fields must match exactly.
        if (this != other) {
            if (other instanceof VerificationCodeValidateSettings) {
                VerificationCodeValidateSettings settings = (VerificationCodeValidateSettings)other;
                if (this.characterNumbers == settings.characterNumbers && this.resendWindowSeconds == settings.resendWindowSeconds && this.validDurationMinutes == settings.validDurationMinutes && this.sendLimitPerDay == settings.sendLimitPerDay && this.retryLimit == settings.retryLimit) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }
}
