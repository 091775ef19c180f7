/*
 * Extension that forwards a user lookup by token and user id to the API service.
 */
package app.wallet.ui

suspend fun WalletRepo.getUser(token: String, userId: String) =
    apiClient.service.getUser(token, userId)
