/*
 * Drives the verification screen by kind. It starts the resend countdown from loaded settings,
 * starts another on a later response, hands a verified response to the fragment, and shows error
 * dialogs. Ticks reach the fragment through UpdateCountdownLambda.
 */
package app.wallet.ui

import android.os.CountDownTimer
import androidx.lifecycle.Observer
import app.wallet.ui.BaseResponse
import com.garravio.sdk.wallet.ErrorAction
import com.garravio.sdk.wallet.VerifyFragment
import com.garravio.sdk.wallet.WalletState

/**
 * kind fixes the payload type: 0 is WalletState, 1 and 2 are BaseResponse, and any other value is
 * ErrorAction. A mismatched pairing fails the cast.
 */
internal class VerifyObserver(
    private val owner: VerifyFragment<*, *>,
    private val kind: Int,
) : Observer<Any?> {

    /**
     * Every cast is to a nullable type followed by ?.let, so a null value does nothing in any
     * kind.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // A null state, or one without settings, starts no timer.
            0 -> {
                val fragment = owner
                (value as WalletState?)?.verifyCodeSettings?.let { settings ->
                    val timer: CountDownTimer = VerifyCountdownTimer(
                        millisInFuture = fragment.secondsToMillis(settings.resendWindowSeconds),
                        countDownInterval = fragment.secondsToMillis(1),
                        update = UpdateCountdownLambda(fragment),
                    )
                    // Saved so that a resend under kind 1 can restart the same window.
                    fragment.uiState.resendWindow = settings.resendWindowSeconds
                    timer.start()
                }
            }

            // Requires resendWindow to be set by an earlier kind 0 update, otherwise the !!
            // throws.
            1 -> {
                // The response body is not read; any non-null value starts a new countdown of the
                // stored length.
                val fragment = owner
                (value as BaseResponse?)?.let { response ->
                    VerifyCountdownTimer(
                        millisInFuture = fragment.secondsToMillis(fragment.uiState.resendWindow!!),
                        countDownInterval = fragment.secondsToMillis(1),
                        update = UpdateCountdownLambda(fragment),
                    ).start()
                }
            }

            // The unchecked cast lets onVerified take the value as the fragment's own Verify type.
            2 -> {
                val fragment = owner
                (value as BaseResponse?)?.let { response ->
                    @Suppress("UNCHECKED_CAST")
                    (fragment as VerifyFragment<*, BaseResponse>).onVerified(response)
                }
            }

            else -> {
                // showErrorAction shows the generic system error text whatever the action, and
                // runs the action's handler on confirm.
                val fragment = owner
                (value as ErrorAction?)?.let { error ->
                    fragment.requireActivity().showErrorAction(error)
                }
            }
        }
    }
}
