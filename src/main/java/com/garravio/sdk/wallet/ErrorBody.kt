package com.garravio.sdk.wallet

import app.wallet.ui.EmptyExtraData
import app.wallet.ui.ErrorCause

/**
 * A failed call's body, as ErrorBodyAdapter reads it: errorCode, message and typed data.
 */
data class ErrorBody(val code: String, val message: String, val cause: ErrorCause = EmptyExtraData)

/** The data of the UserPasscodeIncorrect and PasscodeRestricted errors. */
class PasscodeErrorData : ErrorCause
