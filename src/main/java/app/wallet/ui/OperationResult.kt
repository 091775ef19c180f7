package app.wallet.ui

import com.garravio.sdk.wallet.ErrorBody
import com.garravio.sdk.wallet.TokenErrorCode
import kotlinx.coroutines.CancellationException
import retrofit2.Response

/**
 * Nothing lets each failure case stand in for any OperationResult<R> through the out variance.
 */
sealed interface OperationResult<out R> {
    data class Success<out T>(val data: T) : OperationResult<T>

    data class Fail(val errorData: ErrorData) : OperationResult<Nothing>

    data class SharedFail(val sharedErrorCode: TokenErrorCode) : OperationResult<Nothing>

    data class Error(val exception: Exception) : OperationResult<Nothing>
}

/**
 * Runs one WalletApi call. A 2xx reply with a body is Success; an error body whose code is a
 * TokenErrorCode is SharedFail, any other is Fail; a thrown exception is Error.
 */
suspend fun <T> safeApiCall(call: suspend () -> Response<T>): OperationResult<T> = try {
    val response = call()
    val body = response.body()
    if (response.isSuccessful && body != null) {
        OperationResult.Success(body)
    } else {
        val json = response.errorBody()?.string()
        val error = json?.takeIf { it.isNotBlank() }?.let { MoshiProvider.MOSHI.adapter(ErrorBody::class.java).fromJson(it) }
            ?: ErrorBody(response.code().toString(), response.message())
        TokenErrorCode.companion.fromName(error.code)?.let { OperationResult.SharedFail(it) }
            ?: OperationResult.Fail(ErrorData(response.code(), error))
    }
} catch (e: Exception) {
    if (e is CancellationException) throw e
    OperationResult.Error(e)
}
