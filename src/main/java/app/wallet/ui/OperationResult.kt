package app.wallet.ui

import com.garravio.sdk.wallet.TokenErrorCode

/**
 * Nothing lets each failure case stand in for any OperationResult<R> through the out variance.
 */
sealed interface OperationResult<out R> {
    data class Success<out T>(val data: T) : OperationResult<T>

    data class Fail(val errorData: ErrorData) : OperationResult<Nothing>

    data class SharedFail(val sharedErrorCode: TokenErrorCode) : OperationResult<Nothing>

    data class Error(val exception: Exception) : OperationResult<Nothing>
}
