/*
 * Loads the wallet theme. It sets loading, fetches the theme through safeApiCall so that failures
 * come back as results instead of exceptions, and on success stores the theme in walletStyle.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.LoginErrorCode

class ThemeLoadAction(val viewModel: WalletViewModel) {
    suspend operator fun invoke() {
        viewModel.loading.value = true
        val result = safeApiCall { getThemeCoroutine(viewModel.repo) }
        viewModel.handleResult(result, { LoginErrorCode.SystemError }) { theme ->
            viewModel.walletStyle.value = theme
        }
    }
}
