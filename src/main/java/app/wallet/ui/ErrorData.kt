package app.wallet.ui

import com.garravio.sdk.wallet.ErrorBody

/**
 * A failed call: its HTTP status and the error body the server sent.
 */
data class ErrorData(val httpCode: Int, val error: ErrorBody)
