package app.wallet.ui

import com.garravio.sdk.wallet.CardSwitchEvent
import com.garravio.sdk.wallet.PaymentFlowErrorCode

/**
 * Maps any ErrorData to the SystemFatalError code on the view model.
 */
class FatalErrorHandler2(
    private val viewModel: PayOfflineViewModel
) : Function1<ErrorData, Unit> {

    override fun invoke(errorData: ErrorData) {
        CardSwitchEvent.Companion.fromName(errorData.error.code)
        // Every error code is reported as a fatal error here.
        viewModel.paymentErrorData.value = PaymentFlowErrorCode.SystemFatalError
    }
}
