/*
 * Resends a verification to the given email and routes the outcome through handlers that share the
 * view model's state. It sets loading to true, calls the service's resend, then passes the
 * operation to handleResult along with the error, exception, done and success handlers. Each
 * handler sets loading back to false. The error and exception handlers also publish an error
 * action and rewrite the restricted flag in the no-receive-SMS state.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ErrorAction
import kotlinx.coroutines.CoroutineScope

class ResendVerificationCoroutine(
    val viewModel: VerifyViewModel<BaseResponse, BaseResponse>,
    val email: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is raised before the call, and each handler below clears it again.
        viewModel.loading.value = true

        val operation = viewModel.verificationService.resend(email)

        viewModel.handleResult(
            operation,
            ResendErrorHandler(viewModel),
            ResendExceptionHandler(viewModel),
            ResendDoneHandler(viewModel),
            onSuccess = ResendResultCollector(viewModel)
        )
    }

    class ResendErrorHandler(
        val viewModel: VerifyViewModel<BaseResponse, BaseResponse>
    ) : (ErrorData) -> Unit {
        override fun invoke(error: ErrorData) {
            // The status comes from the error code, and the restricted flag is taken from that
            // status.
            val status = viewModel.verificationService.getStatus(error.error.code)
            // Falls back to the default state when none is set yet, so copy always has a state to
            // copy from.
            val state = viewModel.noReceiveSmsState.value ?: viewModel.defaultNoReceiveSmsState
            viewModel.errorEvents.value = status.errorAction
            viewModel.noReceiveSmsState.value = state.copy(
                restricted = status.containsErrorInCode
            )
            viewModel.loading.value = false
        }
    }

    /**
     * A thrown exception publishes a generic SystemError and sets restricted to false; the error
     * path instead takes restricted from the status of the error code.
     */
    class ResendExceptionHandler(
        val viewModel: VerifyViewModel<BaseResponse, BaseResponse>
    ) : (Exception) -> Unit {
        override fun invoke(exception: Exception) {
            val state = viewModel.noReceiveSmsState.value ?: viewModel.defaultNoReceiveSmsState
            viewModel.errorEvents.value = ErrorAction.SystemError
            viewModel.noReceiveSmsState.value = state.copy(restricted = false)
            viewModel.loading.value = false
        }
    }

    class ResendDoneHandler(
        val viewModel: VerifyViewModel<BaseResponse, BaseResponse>
    ) : () -> Unit {
        override fun invoke() {
            viewModel.loading.value = false
        }
    }

    /**
     * On success the response is published to resendEvents before loading is cleared.
     */
    class ResendResultCollector(
        val viewModel: VerifyViewModel<BaseResponse, BaseResponse>
    ) : suspend (BaseResponse) -> Unit {
        override suspend fun invoke(response: BaseResponse) {
            viewModel.resendEvents.value = response
            viewModel.loading.value = false
        }
    }
}
