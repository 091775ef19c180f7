/*
 * Ticks once a second and writes the time left into pageState. When it finishes, it sets errorCode
 * to CodeExpired.
 */
package app.wallet.ui

import android.os.CountDownTimer
import com.garravio.sdk.wallet.TransactionErrorCode2

/**
 * Counts down to the pay code's expiry: each second the time left ("mm:ss") goes to the pay code
 * card; at the end the code has expired.
 */
class PayCodeCountDownTimer(
    millisInFuture: Long,
    private val viewModel: StoredValueViewModel,
) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Rounds up, so 61500 ms shows "01:02" and the last second shows "00:01" instead of
        // "00:00".
        val seconds = (millisUntilFinished + 999) / 1000
        // If pageState has no value yet, defaultState is the base. A null offlineState stays null
        // and gets no countdown.
        val current = viewModel.pageState.value ?: viewModel.defaultState
        viewModel.pageState.value = current.copy(
            offlineState = current.offlineState?.copy(countdown = "%02d:%02d".format(seconds / 60, seconds % 60))
        )
    }

    override fun onFinish() {
        viewModel.errorCode.value = TransactionErrorCode2.CodeExpired
    }
}
