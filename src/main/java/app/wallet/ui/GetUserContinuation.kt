package app.wallet.ui

import com.garravio.sdk.wallet.WalletRepo

/**
 * Forwards straight to the wallet API service. The result is not mapped or cached here.
 */
suspend fun WalletRepo.getUser(userId: String, token: String): BaseResponse =
    walletApiClient.service.getUser(userId, token)
