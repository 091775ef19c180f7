/*
 * Enumerates six user statuses and maps text to one by comparing constant names while ignoring
 * case. Because Lookup.fromName substitutes Abandoned when nothing matches, it never returns null,
 * and callers cannot tell a real Abandoned status apart from an unrecognised one.
 */
package com.garravio.sdk.wallet;

import kotlin.text.StringsKt;

public enum UserStatus {
    VerificationRequired, ActivationRequired, Active, Restricted, Blocked, Abandoned;

    public static final Lookup companion = new Lookup();

    public static final UserStatus[] all() {
        return new UserStatus[]{UserStatus.VerificationRequired, UserStatus.ActivationRequired, UserStatus.Active, UserStatus.Restricted, UserStatus.Blocked, UserStatus.Abandoned};
    }

    public static final class Lookup {
        // Case-insensitive match on the constant name; Abandoned when nothing matches.
        public final UserStatus fromName(String value) {
            UserStatus match = null;
            for (UserStatus candidate : UserStatus.values()) {
                if (StringsKt.equals(candidate.name(), value, true)) {
                    match = candidate;
                    break;
                }
            }

            // For example, "active" returns Active, while "Frozen" matches nothing and becomes
            // Abandoned.
            return match != null ? match : Abandoned;
        }
    }
}
