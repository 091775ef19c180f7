/*
 * Keeps the code screen's state in LiveData of immutable values, each change replacing the whole
 * value with a copy. It launches the verify and resend flows in viewModelScope, so they are
 * cancelled when the view model is cleared, and the field and no-SMS section hold callbacks that
 * point back here. formatCountdown rounds up: 58001 ms gives (58001 + 999) / 1000 = 59, so "59s",
 * and 1 ms gives "1s".
 */
package app.wallet.ui

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.ErrorAction
import com.garravio.sdk.wallet.VerificationChannel
import com.garravio.sdk.wallet.VerifyErrorMessageType
import com.garravio.sdk.wallet.WalletColor
import kotlinx.coroutines.launch

/** The response of a verification step whose body the screen does not read. */
typealias VerifyResult = BaseResponse

/** What the code field shows: the typed code and the message for a rejected one. */
data class VerifyCodeFieldState(
    val code: String = "",
    val errorMessageType: VerifyErrorMessageType = VerifyErrorMessageType.None,
    val onValueChange: (String) -> Unit = {},
)

/** The dialog for a failed resend, and whether the failure restricts further sending. */
data class VerificationStatus(val errorAction: ErrorAction, val containsErrorInCode: Boolean)

/** Counts down the resend window; every tick, and the end (0), goes to update. */
class VerifyCountdownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val update: (Long) -> Unit,
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) = update(millisUntilFinished)

    // The final 0 makes formatCountdown return an empty string.
    override fun onFinish() = update(0L)
}

/**
 * The SMS code screen's state (VerifyFragment): the code is checked once all six digits are in;
 * "resend" sends a new code through the same service. Resend and verify results stay apart.
 */
@Suppress("UNCHECKED_CAST")
class VerifyViewModel<Resend : BaseResponse, Verify : BaseResponse>(
    val verificationService: VerificationService<Resend, Verify>,
) : ResultHandlingViewModel() {
    /** The channel the code goes by; also the target of resend and verify. */
    val target: String = VerificationChannel.SMS.value
    val colors = MutableLiveData(WalletColor())
    val loading = MutableLiveData(false)
    val resendEvents = MutableLiveData<Resend>()
    val verifyEvents = MutableLiveData<Verify>()
    val errorEvents = MutableLiveData<ErrorAction?>()
    var resendWindow: Int? = null

    /**
     * The click lambda reads noReceiveSmsState, which is declared below. It only runs after
     * construction, once that field is set; if the current value is null, it stays null.
     */
    val defaultNoReceiveSmsState: NoReceiveSMSSectionState = NoReceiveSMSSectionState(
        resendVerification = { resend() },
        onNoReceiveSMSClick = { noReceiveSmsState.value = noReceiveSmsState.value?.copy(isNoReceiveSMSClicked = true) },
    )
    val noReceiveSmsState: MutableLiveData<NoReceiveSMSSectionState> = MutableLiveData(defaultNoReceiveSmsState)
    val defaultVerifyCodeState: VerifyCodeFieldState = VerifyCodeFieldState(onValueChange = { onCodeChange(it) })
    val verifyCodeFieldState = MutableLiveData(defaultVerifyCodeState)

    fun onCodeChange(code: String) {
        // Every keystroke clears the error type, so a rejected code's message disappears as soon
        // as the code is edited.
        verifyCodeFieldState.value = (verifyCodeFieldState.value ?: defaultVerifyCodeState)
            .copy(code = code, errorMessageType = VerifyErrorMessageType.None)
        // Only a length of exactly six starts a check. Typing the sixth digit of 123456 launches
        // one, deleting back to five launches none, and reaching six again launches another.
        if (code.length == CODE_LENGTH) {
            viewModelScope.launch { VerifyCodeAction(this@VerifyViewModel as VerifyViewModel<VerifyResult, VerifyResult>, code, target)() }
        }
    }

    fun resend() {
        // The no-SMS section's resendVerification callback also ends up here.
        viewModelScope.launch(block = ResendVerificationCoroutine(this as VerifyViewModel<BaseResponse, BaseResponse>, target))
    }

    /** Whole seconds left, rounded up ("59s"); empty once the window is over. */
    fun formatCountdown(millis: Long): String = if (millis <= 0L) "" else "${(millis + 999) / 1000}s"

    companion object {
        const val CODE_LENGTH = 6
    }
}
