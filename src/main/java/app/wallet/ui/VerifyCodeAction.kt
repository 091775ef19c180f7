package app.wallet.ui

import com.garravio.sdk.wallet.ErrorAction

class VerifyCodeAction(
    val viewModel: VerifyViewModel<VerifyResult, VerifyResult>,
    val code: String,
    val verificationId: String
) {
    suspend operator fun invoke() {
        // loading stays true until a result branch runs. All four branches clear it, so any new
        // branch must clear it too.
        viewModel.loading.value = true

        val response = viewModel.verificationService.verify(verificationId, code)
        // handleResult is a member of the view model (ResultHandlingViewModel)
        with(viewModel) {
            // On error, a null field state falls back to defaultVerifyCodeState, so only
            // errorMessageType changes.
            handleResult(
                response,
                onError = { errorData ->
                    val data = viewModel.verificationService.getErrorData(errorData.error.code)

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
