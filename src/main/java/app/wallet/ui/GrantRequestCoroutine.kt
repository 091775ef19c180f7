/*
 * Packs one grant call into a suspend function object that a caller can run later. The call goes
 * through repo.apiClient.service, sending the access token, the user uuid and the passcode wrapped
 * in a GrantPasscodeData body.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.GrantData
import com.garravio.sdk.wallet.GrantPasscodeData
import com.garravio.sdk.wallet.GrantResponse
import retrofit2.Response

/**
 * Exchanges the passcode for a grant (POST users/{uuid}/grant).
 */
class GrantRequestCoroutine(
    private val repo: WalletRepo,
    private val accessToken: String,
    private val userUuid: String,
    private val passcode: String,
) : suspend () -> Response<GrantResponse> {
    override suspend fun invoke() =
        repo.apiClient.service.grantUserAccess(accessToken, userUuid, GrantPasscodeData(passcode))
}

/** The grant a passcode gave, with that passcode. */
data class GrantResult(val grant: GrantData?, val passcode: String)
