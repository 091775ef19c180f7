/*
 * Loaders that write PayOfflineViewModel's page state. submitPayment requests a code from
 * viewModel.repo and then branches through handleResult. A success draws the QR bitmap, replaces
 * any running timer and starts polling in viewModelScope. An error maps the server code to a
 * PaymentFlowErrorCode or to the no-methods path.
 */
package app.wallet.ui

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.PaymentFlowErrorCode
import com.garravio.sdk.wallet.PaymentMethodError
import java.util.UUID
import kotlinx.coroutines.launch

/** The page the view model starts with, before anything is loaded: stored value, no cards. */
fun loadInitialState(viewModel: PayOfflineViewModel) {
    viewModel.pageStateData.value = viewModel.defaultPageState
}

/**
 * Gets a pay code for the chosen card with the passcode grant, draws it, counts down to its
 * expiry and polls its transaction. A refused grant asks for the passcode again.
 */
suspend fun submitPayment(viewModel: PayOfflineViewModel, methodUuid: String, grant: String) {
    // Both error and success responses replace sessionId with a fresh random UUID, so the next
    // request does not reuse this one.
    val result = viewModel.repo.getPayCode(viewModel.accessToken, viewModel.user.userId, methodUuid, grant, viewModel.sessionId)
    viewModel.handleResult(
        result,
        onError = { err ->
            viewModel.sessionId = UUID.randomUUID().toString()
            when (PaymentMethodError.companion.fromName(err.error.code)) {
                // transactionRef is cleared before showNoMethods, so no earlier transaction is
                // carried into the retry.
                PaymentMethodError.GrantIncorrect -> {
                    viewModel.transactionRef = null
                    viewModel.showNoMethods()
                }
                // AccountWrong becomes MethodError, and any other server code becomes
                // SystemFatalError, whose dialog action ends the wallet.
                PaymentMethodError.AccountWrong -> viewModel.paymentErrorData.value = PaymentFlowErrorCode.MethodError
                else -> viewModel.paymentErrorData.value = PaymentFlowErrorCode.SystemFatalError
            }
        },
        onFailure = FatalErrorSetter(viewModel),
        onFinally = DismissFlagAction(viewModel),
        onSuccess = { payCode ->
            viewModel.sessionId = UUID.randomUUID().toString()
            payCode.code?.let {
                // Loading is set before the bitmap is generated. A null code leaves loading and
                // the image untouched.
                viewModel.loading.value = true
                GenerateQrCodeBitmap(viewModel, it).invoke()
            }
            payCode.expireTime?.let { CoroutineUtils.parseDate(it) }?.let { date ->
                viewModel.timer?.cancel()
                // Counts the seconds left ("mm:ss"); at the end the code can be made again.
                viewModel.timer = object : CountDownTimer(date.time - System.currentTimeMillis(), 1000) {
                    // Rounds up the same way as PayCodeCountDownTimer: 59001 ms shows "01:00".
                    override fun onTick(millisUntilFinished: Long) {
                        val seconds = (millisUntilFinished + 999) / 1000
                        // This writes null to pageStateData if pageState has no value.
                        viewModel.pageStateData.value = viewModel.pageState.value?.copy(countdown = "%02d:%02d".format(seconds / 60, seconds % 60))
                    }

                    override fun onFinish() {
                        // "00:00" is written explicitly because the rounded-up ticks never show
                        // it, and canRegeneratePayCode reveals the screen's "new code" button.
                        viewModel.pageStateData.value = viewModel.pageState.value?.copy(countdown = "00:00", canRegeneratePayCode = true)
                        viewModel.paymentErrorData.value = PaymentFlowErrorCode.CodeExpired
                    }
                }.start()
            }
            viewModel.pendingJob = viewModel.viewModelScope.launch(block = StartPollingCoroutine(viewModel))
        },
    )
}
