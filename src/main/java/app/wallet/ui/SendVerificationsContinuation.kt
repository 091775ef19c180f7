package app.wallet.ui

import com.garravio.sdk.wallet.ErrorAction

suspend fun UseCaseViewModel<BaseResponse>.sendVerifications(phone: String): Unit {
    // The loading flag is set before the call. onEnd below clears it again.
    loading.value = true
    val result = useCase.resend(phone)
    // Local failures pick a dialog from the server message. Server failures always show
    // SystemError.
    result.handleResult(
        onLocalFailure = {
            dialogType.value = useCase.getDialogType(it.response.message)
        },
        onServerFailure = {
            dialogType.value = ErrorAction.SystemError
        },
        onEnd = {
            loading.value = false
        },
        onSuccess = {
            sendResult.value = it
        }
    )
}
