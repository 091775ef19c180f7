package app.wallet.ui

import com.garravio.sdk.wallet.MultipassLoginRequest

internal class MultipassLoginCall(
    private val repository: WalletRepo,
    private val token: String,
    private val force: Boolean,
) {

    /**
     * Each call sends a fresh request built from the token and force flag given at construction.
     */
    suspend operator fun invoke() =
        repository.apiClient.service.multipassLogin(
            MultipassLoginRequest(
                token = token,
                force = force,
            ),
        )
}
