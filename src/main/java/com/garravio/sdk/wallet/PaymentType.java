package com.garravio.sdk.wallet;

import kotlin.text.StringsKt;

public enum PaymentType {
    CreditCard, StoredValue;

    public static final Lookup companion = new Lookup();

    /**
     * Builds a fresh array on each call, so callers may alter it freely.
     */
    public static final PaymentType[] all() {
        return new PaymentType[]{PaymentType.CreditCard, PaymentType.StoredValue};
    }

    public static final class Lookup {
        // Case-insensitive match on the constant name; null when nothing matches.
        public final PaymentType fromName(String value) {
            // There is no null check here, so a null value goes straight to StringsKt.equals,
            // unlike CardBrand's lookup.
            for (PaymentType candidate : PaymentType.values()) {
                if (StringsKt.equals(candidate.name(), value, true)) {
                    return candidate;
                }
            }

            return null;
        }
    }
}
