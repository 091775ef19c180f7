/*
 * Fetches the theme through the repository's API service and returns the result of getTheme.
 */
package app.wallet.ui

suspend fun getThemeCoroutine(repo: WalletRepo) = repo.apiClient.service.getTheme()
