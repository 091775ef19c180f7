package app.wallet.ui

import com.garravio.sdk.wallet.ErrorType
import com.garravio.sdk.wallet.PaymentErrorCode

internal class CardEntryLoader(
  private val viewModel: UserSessionViewModel,
  private val cardInput: AddCardInput,
) {
    /**
     * Loads the card entry for the current user's entry type and key, then routes every outcome
     * through handleResult.
     */
    suspend fun load() {
        val result =
            viewModel.repository.loadCardEntry(
                viewModel.accessToken,
                viewModel.user.userId,
                cardInput.entryType,
                cardInput.entryKey,
            )
        // The handler left out between the exception handler and the result handler keeps its default.
        viewModel.handleResult(
            result,
            SuccessHandler(
                viewModel,
                { it.mapToErrorType(PaymentErrorCode.Companion::fromCode) },
                ErrorMapper,
            ),
            FatalErrorHandler(viewModel, ErrorMapper),
            ExceptionHandler(viewModel, ErrorMapper),
            resultHandler = ResultHandler(viewModel, onPayload = { viewModel.errorMessage.value = it.redirectUrl }, ErrorMapper),
        )
    }

    /**
     * Only a missing or invalid payment method becomes MethodNotSupported; every other code
     * becomes SystemFatalError.
     */
    private fun String.mapToErrorType(fromCode: (String) -> PaymentErrorCode): ErrorType =
        when (fromCode(this)) {
            PaymentErrorCode.PaymentMethodNotFound, PaymentErrorCode.PaymentMethodInvalid -> ErrorType.MethodNotSupported
            else -> ErrorType.SystemFatalError
        }
}
