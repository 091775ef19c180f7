/*
 * Sets loading to true, then runs a MultipassLoginCall through safeApiCall, passing the negation
 * of isLogin. It hands the result to handleResult, which maps error codes to LoginErrorCode or
 * passes a success to updateUser.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.LoginErrorCode
import com.garravio.sdk.wallet.LoginErrorCode2

suspend fun multipassLoginCoroutine(viewModel: WalletViewModel, isLogin: Boolean) {
    viewModel.loading.setValue(true)
    val result = safeApiCall(
        MultipassLoginCall(
            viewModel.repo,
            viewModel.walletInfo.token,
            !isLogin,
        )
    )
    viewModel.handleResult(
        result,
        { code ->
            (LoginErrorCode2.entries.firstOrNull { 
                it.name.equals(code, ignoreCase = true) 
            } ?: LoginErrorCode2.SystemError).let {
                when (it) {
                    LoginErrorCode2.LoginVerificationRequired -> LoginErrorCode.LoginVerificationRequired
                    else -> LoginErrorCode.SystemError
                }
            }
        },
        { multipass ->
            viewModel.updateUser(multipass)
        }
    )
}
