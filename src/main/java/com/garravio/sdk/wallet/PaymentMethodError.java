package com.garravio.sdk.wallet;

import kotlin.text.StringsKt;

/**
 * The lookup returns null on no match even though SystemError exists, so callers must handle null
 * rather than expect a fallback.
 */
public enum PaymentMethodError {
    GrantIncorrect, PaymentMethodIncorrect, AccountWrong, SystemError;

    public static final Lookup companion = new Lookup();

    public static final PaymentMethodError[] all() {
        return new PaymentMethodError[]{PaymentMethodError.GrantIncorrect, PaymentMethodError.PaymentMethodIncorrect, PaymentMethodError.AccountWrong, PaymentMethodError.SystemError};
    }

    public static final class Lookup {
        // Case-insensitive match on the constant name; null when nothing matches.
        public final PaymentMethodError fromName(String value) {
            // There is no null guard here; value goes to StringsKt.equals as given.
            for (PaymentMethodError candidate : PaymentMethodError.values()) {
                if (StringsKt.equals(candidate.name(), value, true)) {
                    return candidate;
                }
            }

            return null;
        }
    }
}
