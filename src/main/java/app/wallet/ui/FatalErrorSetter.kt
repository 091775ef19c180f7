/*
 * An Exception callback that ignores the exception's details and sets the view model's
 * paymentErrorData to SystemFatalError.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PaymentFlowErrorCode

internal class FatalErrorSetter(
    private val viewModel: PayOfflineViewModel
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        viewModel.paymentErrorData.value = PaymentFlowErrorCode.SystemFatalError
    }
}
