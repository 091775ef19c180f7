package app.wallet.ui

import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.PaymentMethodError
import com.garravio.sdk.wallet.TransactionErrorCode2
import java.util.UUID
import kotlinx.coroutines.launch

internal class PayCodeLoader(
    private val viewModel: StoredValueViewModel,
    private val methodId: String,
    private val accountId: String,
) {
    /**
     * Fetches the pay code and routes the result to handleResult; both failure callbacks clear
     * the shown pay code.
     */
    suspend fun load() {
        val data = this.viewModel
        val result = data.repo.getPayCode(
            data.accessToken,
            data.user.userId,
            this.methodId,
            this.accountId,
            data.sessionId
        )
        val data2 = this.viewModel
        data2.handleResult(result, { err ->
            data2.sessionId = UUID.randomUUID().toString()
            val pageState = data2.pageState.value ?: data2.defaultState
            val offlineState = pageState.offlineState
            // Reset the shown pay code state
            data2.pageState.value = pageState.copy(offlineState = offlineState?.copy("", null, null))
            // A bad grant drops the cached grant and requests a new one; other errors set
            // errorCode.
            when (PaymentMethodError.companion.fromName(err.error.code)) {
                PaymentMethodError.GrantIncorrect -> {
                    data2.grantToken = null
                    data2.showAddCardPrompt()
                }
                PaymentMethodError.AccountWrong -> data2.errorCode.value = TransactionErrorCode2.MethodError
                else -> data2.errorCode.value = TransactionErrorCode2.SystemFatalError
            }
        }, { _ ->
            val pageState = data2.pageState.value ?: data2.defaultState
            val offlineState = pageState.offlineState
            // Reset the shown pay code state
            data2.pageState.value = pageState.copy(offlineState = offlineState?.copy("", null, null))
        }, null, {
            data2.loading.value = false
        }, { payCode ->
            val data4 = data
            data4.sessionId = UUID.randomUUID().toString()
            val code = payCode.code
            if (code != null) {
                data4.loading.value = true
                // Loading is raised before the QR image is rebuilt in its own coroutine.
                data4.viewModelScope.launch { GenerateQrBitmapCoroutine(data4, code)() }
            }
            val expireTime = payCode.expireTime
            if (expireTime != null) {
                val date = CoroutineUtils.parseDate(expireTime)
                if (date != null) {
                    val time = date.time
                    // Any previous countdown is cancelled first so only one timer drives the
                    // display (only the timer: the new code may already be shown).
                    data4.countDownTimer?.cancel()
                    // Zero or negative once expiry has passed; an expiry 30 s ahead gives 30000.
                    val remaining = time - System.currentTimeMillis()
                    val timer = PayCodeCountDownTimer(remaining, data4)
                    data4.countDownTimer = timer
                    timer.start()
                }
            }
            val pollingJob = data4.pollingJob
            // Polling is launched unless a job is running; a job not yet started is started, an
            // ended or cancelled one is replaced.
            if (pollingJob == null || !pollingJob.isActive) {
                val job = data4.pollingJob
                if (job != null && !job.isCompleted && !job.isCancelled) {
                    job.start()
                } else {
                    data4.pollingJob = data4.viewModelScope.launch { StoredValuePollingContinuation(data4).poll() }
                }
            }
        })
    }
}
