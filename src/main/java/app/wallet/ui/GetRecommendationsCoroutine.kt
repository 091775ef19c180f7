/*
 * Fetches payment recommendations for the view model's user and passes the result to handleResult.
 * The error callbacks turn failures into PaymentFlowErrorCode values stored in paymentErrorData.
 * The success callback clears loading, resolves a PaymentType from the returned data and, when one
 * is found, loads that type's payment methods.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PaymentApiErrorCode
import com.garravio.sdk.wallet.PaymentFlowErrorCode
import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.PaymentTypeData

suspend fun getRecommendationsCoroutine(viewModel: PayOfflineViewModel) {
    // The repository call finishes before handleResult runs, and handleResult gets that result
    // with two error callbacks, a finally callback and a success callback.
    viewModel.handleResult(
        viewModel.repo.getRecommendations(
            viewModel.accessToken,
            viewModel.user.userId,
            "payment",
            null
        ),
        {
            // Only TransactionTypeUnsupported counts as temporary. Every other result,
            // including unrecognised codes, is reported as fatal.
            viewModel.paymentErrorData.value = when (
                PaymentApiErrorCode.from(it.error.code)
            ) {
                PaymentApiErrorCode.TransactionTypeUnsupported ->
                    PaymentFlowErrorCode.SystemTempError

                else ->
                    PaymentFlowErrorCode.SystemFatalError
            }
        },
        {
            // Unlike the first error callback, this one never reads an error code and always
            // reports SystemFatalError.
            viewModel.paymentErrorData.setValue(
                PaymentFlowErrorCode.SystemFatalError
            )
        },
        onFinally = {
            viewModel.loading.value = false
        },
        onSuccess = { result ->
            viewModel.loading.value = false
            val type = when (
                val data = result.data
            ) {
                is PaymentTypeData -> {
                    // fromName returns a nullable PaymentType, so payment methods load only when a
                    // name resolves.
                    PaymentType.companion.fromName(data.paymentType)
                }

                else -> {
                    // Data that is not PaymentTypeData still goes through fromName, with null. A
                    // null type skips loading payment methods.
                    PaymentType.companion.fromName(null)
                }
            }
            type?.let { viewModel.loadPaymentMethods(it) }
        }
    )
}
