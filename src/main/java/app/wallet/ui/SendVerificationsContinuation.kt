package app.wallet.ui

import com.garravio.sdk.wallet.ErrorAction

suspend fun <S : BaseResponse> UseCaseViewModel<S>.sendVerifications(phone: String): Unit {
    // The loading flag is set before the call. onEnd below clears it again.
    loading.value = true
    val result = useCase.resend(phone)
    // Local failures pick a dialog from the error code. Server failures always show
    // SystemError.
    handleResult(
        result,
        onError = {
            dialogType.value = useCase.getDialogType(it.error.code)
        },
        onFailure = {
            dialogType.value = ErrorAction.SystemError
        },
        onFinally = {
            loading.value = false
        },
        onSuccess = {
            sendResult.value = it
        }
    )
}
