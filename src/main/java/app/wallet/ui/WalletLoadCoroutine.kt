/*
 * safeApiCall wraps the settings request into a result. userLiveData is written only from the
 * success callback, so a failed call keeps its previous value.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.LoginErrorCode

/**
 * Loads the wallet settings into userLiveData.
 */
suspend fun walletLoadCoroutine(viewModel: WalletViewModel) {
    val result = safeApiCall { viewModel.repo.apiClient.service.getSettings() }
    viewModel.handleResult(result, { LoginErrorCode.SystemError }) { settings ->
        viewModel.userLiveData.value = settings
    }
}
