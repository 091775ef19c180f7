package app.wallet.ui

import com.garravio.sdk.wallet.ErrorAction

class VerifyCodeAction(
    val viewModel: VerifyViewModel<VerifyResult, VerifyResult>,
    val code: String,
    val verificationId: String
) {
    suspend operator fun invoke() {
        // busy stays true until a handle branch runs. All four branches clear it, so any new
        // branch must clear it too.
        viewModel.loading.value = true

        val response = viewModel.verificationService.verify(verificationId, code)
        // handle is a member extension of the view model on the result
        with(viewModel) {
            // On error, a null field state falls back to defaultVerifyCodeState, so only
            // errorMessageType changes.
            handleResult(
                response,
                onError = { errorData ->
                    val data = viewModel.verificationService.getErrorData(errorData.error.message)

                    viewModel.errorEvents.value = data.errorDialogType
                    viewModel.verifyCodeFieldState.value =
                        (viewModel.verifyCodeFieldState.value ?: viewModel.defaultVerifyCodeState)
                            .copy(errorMessageType = data.errorMessageType)
                    viewModel.loading.value = false
                },
                onFailure = {
                    viewModel.errorEvents.value = ErrorAction.SystemError
                    viewModel.loading.value = false
                },
                onSharedFail = {
                    viewModel.loading.value = false
                },
                onSuccess = {
                    viewModel.verifyEvents.value = it
                    viewModel.loading.value = false
                }
            )
        }
    }
}
