/*
 * A suspend call that sends a MultipassLoginRequest built from the held token and force flag to
 * the repository's API service and returns the raw Retrofit Response.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.MultipassData
import com.garravio.sdk.wallet.MultipassLoginRequest
import retrofit2.Response

internal class MultipassLoginCall(
    private val repository: WalletRepo,
    private val token: String,
    private val force: Boolean,
): suspend () -> Response<MultipassData> {

    override suspend operator fun invoke() =
        repository.apiClient.service.multipassLogin(
            MultipassLoginRequest(
                token = token,
                force = force,
            ),
        )
}
