/*
 * Lists the landing screens; for example "payoffline" resolves to PayOffline, while null resolves
 * to nothing.
 */
package com.garravio.sdk.wallet

/** The screen a host opens the wallet on (the walletLanding extra). */
enum class PasscodeType {
    StoredValue,
    PayOffline,
    ConfirmToPay,
    Settings,
    Manage,
    Check;

    companion object {
        /** Matches names ignoring case; null for a missing or unknown landing. */
        fun fromLanding(landing: String?): PasscodeType? =
            entries.firstOrNull { it.name.equals(landing, ignoreCase = true) }
    }
}
