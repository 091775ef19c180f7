/*
 * Verification screen for login intents that yields MultipassData. Its view model is built from a
 * LoginRepository over the shared repo, the wallet name and the arguments' login intent id, and
 * verified data is handed to verifyViewModel.updateUser.
 */
package com.garravio.sdk.wallet

import androidx.fragment.app.viewModels
import app.wallet.ui.CoroutineUtils
import app.wallet.ui.VerifyViewModel
import factory.LoginViewModelFactory
import login.LoginRepository

class DuplicateVerifyFragment : VerifyFragment<LoginIntentResponse, MultipassData>() {

    /**
     * The factory runs on first access, so requireContext() and arguments are read then; a missing
     * "login.intent.id" argument gives an empty id.
     */
    override val uiState: VerifyViewModel<LoginIntentResponse, MultipassData> by viewModels {
        LoginViewModelFactory(
            LoginRepository(
                CoroutineUtils.provideRepo(requireContext()),
                verifyViewModel.walletInfo.walletName,
                arguments?.getString("login.intent.id") ?: ""
            )
        )
    }

    /**
     * walletName is ignored, and the result is always the fixed duplicated-verify string.
     */
    override fun formatResendText(walletName: String): String =
        getString(R.string.duplicated_verify_title)

    override fun onVerified(data: MultipassData) {
        verifyViewModel.updateUser(data)
    }
}
