/*
 * Fills in VerifyFragment's SMS screen for a forgotten passcode. Its view model uses
 * WalletRepoAdapter kind 2, and a verified code leads on to setting a new passcode.
 */
package com.garravio.sdk.wallet

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.wallet.ui.BaseResponse
import app.wallet.ui.CoroutineUtils
import app.wallet.ui.VerifyViewModel
import app.wallet.ui.WalletNavigator
import app.wallet.ui.WalletRepoAdapter
import viewmodelfactory.RepoViewModelFactory

/**
 * The forgotten passcode's SMS code (POST transaction-passcodes/confirm-verification). The grant it
 * answers opens PasscodeSetupFragment, which sets the new passcode with it.
 */
class ForgetTokenFragment : VerifyFragment<BaseResponse, BaseResponse>() {

    override val uiState: VerifyViewModel<BaseResponse, BaseResponse> by viewModels {
        RepoViewModelFactory(
            WalletRepoAdapter(CoroutineUtils.provideRepo(requireContext()), verifyViewModel.accessToken, verifyViewModel.user, 2)
        )
    }

    /**
     * The given text is ignored; this fixed title string is always shown.
     */
    override fun formatResendText(text: String): String = getString(R.string.forget_verify_dialog_title)

    override fun onVerified(response: BaseResponse) {
        // The response must be a GrantResponse or the cast throws. A missing grant passes a null
        // "grantCode".
        WalletNavigator.navigate(
            requireActivity(),
            PasscodeSetupFragment(),
            bundleOf("grantCode" to (response as GrantResponse).grant?.code),
            StackNavigationAction.Replace
        )
    }
}
