/*
 * Names the results the wallet hands back to the host app.
 */
package com.garravio.sdk.wallet

/**
 * The result the wallet hands back to the host app. The Token* names mirror TokenErrorCode, whose
 * names are turned into a result by fromName.
 */
enum class PayResultType {
    Cancel,
    InitialFail,
    DuplicatedLogin,
    SystemError,
    Redirect,
    UserActive,
    UserNotActive,
    IllegalUser,
    PayResultTimeout,
    PayResultError,
    PayResultFail,
    PayResultSuccess,
    TokenUnauthorized,
    TokenAbandoned,
    DuplicatedLoginDetected;

    companion object {
        /** Matches names ignoring case; an unknown name becomes SystemError. */
        fun fromName(name: String): PayResultType =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: SystemError
    }
}
