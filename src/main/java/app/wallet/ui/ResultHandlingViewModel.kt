/*
 * Gives view models one place to route an OperationResult: handleResult runs the cleanup callback,
 * then calls the callback for the result's variant. It also publishes token errors and refreshed
 * tokens in two LiveData fields that screens observe.
 */
package app.wallet.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garravio.sdk.wallet.StoredValueResponse
import com.garravio.sdk.wallet.TokenErrorCode

/**
 * The base of the view models that route OperationResults. A token error goes to tokenError unless
 * the caller handles it; a success body's message is the refreshed access token (newToken), but a
 * top-up's (StoredValueResponse) is its verification page, which StoredValueViewModel opens.
 */
open class ResultHandlingViewModel : ViewModel() {
    /**
     * Set only when a SharedFail arrives and the caller passed no onSharedFail.
     */
    val tokenError = MutableLiveData<TokenErrorCode>()
    val newToken = MutableLiveData<String>()

    /**
     * onFinally runs first, for every outcome, so an outcome handler may start the next load.
     */
    suspend fun <T : BaseResponse> handleResult(
        result: OperationResult<T>,
        onError: (ErrorData) -> Unit = {},
        onFailure: (Exception) -> Unit = {},
        onSharedFail: (() -> Unit)? = null,
        onFinally: () -> Unit = {},
        onSuccess: suspend (T) -> Unit = {},
    ) {
        onFinally()
        when (result) {
            is OperationResult.Success -> {
                // A null message leaves newToken as it was. Because these are direct LiveData
                // value writes, handleResult has to run on the main thread.
                if (result.data !is StoredValueResponse) result.data.message?.let { newToken.value = it }
                // onSuccess runs after newToken is published, so the handler already sees the
                // refreshed token.
                onSuccess(result.data)
            }
            is OperationResult.Fail -> onError(result.errorData)
            is OperationResult.SharedFail -> if (onSharedFail != null) onSharedFail() else tokenError.value = result.sharedErrorCode
            is OperationResult.Error -> onFailure(result.exception)
        }
    }
}
