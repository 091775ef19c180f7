/*
 * Suspending call that wraps the login ID in a LoginRequest and sends it to createLoginIntent.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.LoginRequest

suspend fun WalletRepo.loginIntent(loginId: String)= apiClient.service.createLoginIntent(LoginRequest(loginId))
