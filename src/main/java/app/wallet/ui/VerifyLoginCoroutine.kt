/*
 * Submits a login intent for the grant code with the access token and returns the service call's
 * result directly.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.VerifyLoginRequest

class VerifyLoginCoroutine(
    private val repo: WalletRepo,
    private val grantCode: String,
    private val accessToken: String,
) {
    suspend operator fun invoke() = repo.apiClient.service
        .submitLoginIntent(accessToken, VerifyLoginRequest(grantCode))
}
