/*
 * PasscodeFragment reads these back with valueOf, so each constant's name is the value passed, and
 * an unknown name throws.
 */
package com.garravio.sdk.wallet

/** Where the passcode screen leads; passed by name under "passcode.destination". */
enum class PasscodeDestination {
    PayOffline,
    PayOfflineRefresh,
    StoredValue,
    StoredValueRefresh,
    ConfirmToPay,
    DeleteCreditCard,
}
