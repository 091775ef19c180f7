package app.wallet.ui

import com.garravio.sdk.wallet.ErrorType

class FatalErrorHandler(
    val state: UserSessionViewModel,
    val onFailure: () -> Unit
) : (Exception) -> Unit {
    /**
     * The exception is discarded. State is reset before onFailure runs.
     */
    override fun invoke(exception: Exception) {
        state.paymentState.value = ErrorType.SystemFatalError
        state.loading.value = false
        onFailure()
    }
}
