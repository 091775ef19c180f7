package app.wallet.ui

import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.PaymentMethodError
import com.garravio.sdk.wallet.TransactionErrorCode
import java.util.UUID
import kotlinx.coroutines.launch

internal class PayCodeLoader(
    private val viewModel: StoredValueViewModel,
    private val methodId: String,
    private val accountId: String,
) {
    /**
     * Fetches the pay code and routes the result to handleResponse; both failure callbacks clear
     * the shown pay code.
     */
    suspend fun load() {
        val data = this.viewModel
        val result = data.repo.listPaymentMethods(
            data.accessToken,
            data.sessionId,
            data.user.userId,
            this.methodId,
            this.accountId
        )
        val data2 = this.viewModel
        data2.handleResponse(result, { err ->
            data2.sessionId = UUID.randomUUID().toString()
            val pageState = data2.pageState.value ?: data2.defaultState
            val payCodeState = pageState.payCodeState
            // Reset the shown pay code state
            data2.pageState.value = pageState.copy(payCodeState = payCodeState?.copy("", null, null))
            // A bad grant drops the cached grant and requests a new one; other errors set
            // errorCode.
            when (PaymentMethodError.fromCode(err.error.code)) {
                PaymentMethodError.GrantIncorrect -> {
                    data2.grant = null
                    data2.requestGrant()
                }
                PaymentMethodError.AccountWrong -> data2.errorCode.value = TransactionErrorCode.MethodError
                else -> data2.errorCode.value = TransactionErrorCode.SystemFatalError
            }
        }, { _ ->
            val pageState = data2.pageState.value ?: data2.defaultState
            val payCodeState = pageState.payCodeState
            // Reset the shown pay code state
            data2.pageState.value = pageState.copy(payCodeState = payCodeState?.copy("", null, null))
        }, null, {
            data2.loading.value = false
        }, { payCode ->
            val data4 = data
            data4.sessionId = UUID.randomUUID().toString()
            val code = payCode.code
            if (code != null) {
                data4.loading.value = true
                // Loading is raised before the QR image is rebuilt in its own coroutine.
                data4.viewModelScope.launch { data4.recreateQr(code) }
            }
            val expireTime = payCode.expireTime
            if (expireTime != null) {
                val date = CoroutineUtils.parseDate(expireTime)
                if (date != null) {
                    val time = date.time
                    // Any previous countdown is cancelled first so only one timer drives the
                    // display.
                    data4.cancelCountdown()
                    // Zero or negative once expiry has passed; an expiry 30 s ahead gives 30000.
                    val remaining = time - System.currentTimeMillis()
                    val timer = PayCodeCountDownTimer(remaining, data4)
                    data4.countdownTimer = timer
                    timer.start()
                }
            }
            val pollingJob = data4.pollingJob
            // Polling is launched only when no job exists.
            if (pollingJob == null || !pollingJob.isActive) {
                val job = data4.pollingJob
                if (job != null) {
                    job.start()
                } else {
                    data4.pollingJob = data4.viewModelScope.launch { data4.pollPayCode() }
                }
            }
        })
    }
}
