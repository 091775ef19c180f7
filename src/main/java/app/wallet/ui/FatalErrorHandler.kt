/*
 * Exception callback that sets paymentState to SystemFatalError, clears loading, then calls
 * onFailure. The exception itself is never read.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.SetDefaultErrorCode

class FatalErrorHandler(
    val state: UserSessionViewModel,
    val onFailure: () -> Unit
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        state.paymentState.value = SetDefaultErrorCode.SystemFatalError
        state.loading.value = false
        onFailure()
    }
}
