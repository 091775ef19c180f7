/*
 * Fetches pending payments for the stored id through the repository's API service.
 */
package app.wallet.ui

internal class GetPendingPayments(private val repo: WalletRepo, private val id: String) {
    suspend operator fun invoke() =
        repo.apiClient.service.getPendingPayments(id)
}
