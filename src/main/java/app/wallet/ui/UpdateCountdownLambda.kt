package app.wallet.ui

import com.garravio.sdk.wallet.VerifyFragment

class UpdateCountdownLambda(
    private val viewModel: VerifyFragment<BaseResponse, BaseResponse>
) : Function1<Long, Unit> {
    override fun invoke(countdown: Long): Unit {
        val verifyViewModel: VerifyViewModel<BaseResponse, BaseResponse> = viewModel.getUiState()
        // Falls back to the default state when none is set, so the first tick still shows.
        val state = verifyViewModel.noReceiveSMSSectionState.value ?: verifyViewModel.defaultNoSMSState
        // copy changes only resendCountdown.
        verifyViewModel.noReceiveSMSSectionState.value =
            state.copy(resendCountdown = verifyViewModel.formatCountdown(countdown))
        return Unit
    }
}
