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
        viewModel.busy.value = true

        val response = viewModel.service.verify(code, verificationId)
        // handle is a member extension of the view model on the result
        with(viewModel) {
            // On error, a null field state falls back to defaultVerifyCodeState, so only
            // errorMessageType changes.
            response.handle(
                errorBlock = { errorData ->
                    val (action, error) = viewModel.service.getErrorData(errorData.response.message)

                    viewModel.errorDialog.value = action
                    viewModel.verifyCodeFieldState.value =
                        (viewModel.verifyCodeFieldState.value ?: viewModel.defaultVerifyCodeState)
                            .copy(errorMessageType = error)
                    viewModel.busy.value = false
                },
                exceptionBlock = {
                    viewModel.errorDialog.value = ErrorAction.SystemError
                    viewModel.busy.value = false
                },
                serverMessageBlock = {
                    viewModel.busy.value = false
                },
                successBlock = {
                    viewModel.result.value = it
                    viewModel.busy.value = false
                }
            )
        }
    }
}
