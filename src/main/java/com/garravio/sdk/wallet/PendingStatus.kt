/*
 * Enumerates the outcomes of a confirm-to-pay payment, each with its own dialog.
 */
package com.garravio.sdk.wallet

/** Outcome of a pending (confirm-to-pay) payment, one dialog each. */
enum class PendingStatus {
    MethodNotFound,
    GrantIncorrect,
    InvalidNumberOfInstallments,
    NumberOfInstallmentsNotSupport,
    PendingStatusFail,
    PendingStatusSuccess,
    PendingStatusTimeout,
    SystemError,
    SystemFatalError,
    Timeout,
    TransactionExist,
}
