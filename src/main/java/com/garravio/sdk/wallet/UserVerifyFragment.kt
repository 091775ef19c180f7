/*
 * Verifies the user's SMS code with a WalletRepoAdapter of kind 1. On success it fetches the user
 * again and publishes the new data through updateUser.
 */
package com.garravio.sdk.wallet

import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.wallet.ui.BaseResponse
import app.wallet.ui.CoroutineUtils
import app.wallet.ui.VerifyViewModel
import app.wallet.ui.WalletRepoAdapter
import app.wallet.ui.getUser
import app.wallet.ui.safeApiCall
import kotlinx.coroutines.launch
import viewmodelfactory.RepoViewModelFactory

/**
 * The user's own SMS code (status VerificationRequired; WalletRepoAdapter kind 1: POST
 * verifications/verify). Once verified, the user is loaded again and the sign-in goes on by the
 * new status.
 */
class UserVerifyFragment : VerifyFragment<BaseResponse, BaseResponse>() {

    /**
     * The factory runs once, on first access, capturing verifyViewModel's access token and user at
     * that time.
     */
    override val uiState: VerifyViewModel<BaseResponse, BaseResponse> by viewModels {
        RepoViewModelFactory(
            WalletRepoAdapter(CoroutineUtils.provideRepo(requireContext()), verifyViewModel.accessToken, verifyViewModel.user, 1)
        )
    }

    /**
     * The text argument is ignored; the resend text is always the verify dialog title.
     */
    override fun formatResendText(text: String): String = getString(R.string.login_verify_dialog_title)

    override fun onVerified(response: BaseResponse) {
        with(verifyViewModel) {
            // Launched in verifyViewModel's scope, so the user reload is tied to that view model
            // rather than to this fragment's view.
            viewModelScope.launch {
                // Any failure maps to LoginErrorCode.SystemError; on success the fresh user is
                // paired with the current access token in MultipassData.
                handleResult(safeApiCall { repo.getUser(accessToken, user.userId) }, { LoginErrorCode.SystemError }) {
                    updateUser(MultipassData(accessToken, it))
                }
            }
        }
    }
}
