package com.garravio.sdk.wallet;

import kotlin.text.StringsKt;

public enum PaymentMode2 {
    /**
     * Online is ordinal 0 here but 1 in PayMode, so map between them by name, never by ordinal.
     */
    Online, Instore;

    public static final Lookup companion = new Lookup();

    public static final PaymentMode2[] all() {
        return new PaymentMode2[]{PaymentMode2.Online, PaymentMode2.Instore};
    }

    public static final class Lookup {
        // Case-insensitive match on the constant name; null when nothing matches.
        public final PaymentMode2 fromName(String value) {
            // There is no null guard before StringsKt.equals.
            for (PaymentMode2 candidate : PaymentMode2.values()) {
                if (StringsKt.equals(candidate.name(), value, true)) {
                    return candidate;
                }
            }

            return null;
        }
    }
}
