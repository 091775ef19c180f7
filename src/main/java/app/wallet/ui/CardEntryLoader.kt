/*
 * Asks the session's repository for a card entry using the session token, user id and the entered
 * name and card number, then passes the result to handleResult. A failure sets paymentState to a
 * mapped error type, success writes redirectUrl into errorMessage, and loading goes back to false
 * once handling ends.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.SetDefaultErrorCode
import com.garravio.sdk.wallet.PaymentErrorCode

internal class CardEntryLoader(
  private val viewModel: UserSessionViewModel,
  private val cardInput: AddCardInput,
) {
    suspend fun load() {
        val result =
            viewModel.repository.loadCardEntry(
                viewModel.accessToken,
                viewModel.user.userId,
                cardInput.name,
                cardInput.cardNumber,
            )
        // A refused add becomes the screen's error; the gateway's page address is what it opens.
        viewModel.handleResult(
            result,
            { viewModel.paymentState.value = it.error.code.mapToErrorType(PaymentErrorCode.Companion::fromName) },
            FatalErrorHandler(viewModel, EmptyAction),
            onFinally = { viewModel.loading.value = false },
            onSuccess = { viewModel.errorMessage.value = it.redirectUrl },
        )
    }

    /**
     * Parses the code with the given lookup; the two payment-method codes become MethodNotSupport,
     * and every other result becomes SystemFatalError.
     */
    private fun String.mapToErrorType(fromCode: (String) -> PaymentErrorCode): SetDefaultErrorCode =
        when (fromCode(this)) {
            PaymentErrorCode.PaymentMethodNotFound, PaymentErrorCode.PaymentMethodInvalid -> SetDefaultErrorCode.MethodNotSupport
            else -> SetDefaultErrorCode.SystemFatalError
        }
}
