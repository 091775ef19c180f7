package app.wallet.ui

import com.garravio.sdk.wallet.VerifyFragment

/**
 * Takes a countdown value and writes it, formatted, into the view model's no-SMS state as the
 * resend countdown.
 */
class UpdateCountdownLambda(
    private val viewModel: VerifyFragment<*, *>
) : Function1<Long, Unit> {
    override fun invoke(countdown: Long): Unit {
        val verifyViewModel: VerifyViewModel<*, *> = viewModel.uiState
        // Falls back to the default state when none is set yet.
        val state = verifyViewModel.noReceiveSmsState.value ?: verifyViewModel.defaultNoReceiveSmsState
        verifyViewModel.noReceiveSmsState.value =
            state.copy(resendCountdown = verifyViewModel.formatCountdown(countdown))
        return Unit
    }
}
