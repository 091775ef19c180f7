package app.wallet.ui

import com.garravio.sdk.wallet.PaymentApiErrorCode
import com.garravio.sdk.wallet.PaymentFlowErrorCode
import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.PaymentTypeData

suspend fun getRecommendationsCoroutine(viewModel: PayOfflineViewModel) {
    viewModel.handleApiResult(
        viewModel.repo.fetchRecommendations(
            viewModel.accessToken,
            viewModel.user.id,
            "payment",
            null
        ),
        {
            // Only TransactionTypeUnsupported counts as temporary. Every other fromCode result,
            // including unrecognised codes, is reported as fatal.
            viewModel.paymentErrorData.value = when (
                PaymentApiErrorCode.fromCode(it.detail.code)
            ) {
                PaymentApiErrorCode.TransactionTypeUnsupported ->
                    PaymentFlowErrorCode.SystemTempError

                else ->
                    PaymentFlowErrorCode.SystemFatalError
            }
        },
        {
            // This handler reports a fatal error no matter what went wrong.
            viewModel.paymentErrorData.setValue(
                PaymentFlowErrorCode.SystemFatalError
            )
        },
        onFinal = {
            viewModel.loading.value = false
        },
        onHttpSuccess = { result ->
            viewModel.loading.value = false
            val type = when (
                val data = result.data
            ) {
                is PaymentTypeData -> {
                    PaymentType.fromCode(data.paymentType)
                }

                else -> {
                    // Data that is not PaymentTypeData still goes through fromCode, with null. A
                    // null type skips loading payment methods.
                    PaymentType.fromCode(null)
                }
            }
            type?.let { viewModel.loadPaymentMethods(it) }
        }
    )
}
