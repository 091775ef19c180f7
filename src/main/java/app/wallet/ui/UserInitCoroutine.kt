/*
 * Implements a suspend function type so it can be passed as a coroutine block. safeApiCall wraps
 * the getUser call, and userUpdate is written only from the success callback.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeEnterViewModel
import kotlinx.coroutines.CoroutineScope

/** Loads the current user (GET users/{uuid}) into userUpdate, which getGrant prefers. */
class UserInitCoroutine(private val viewModel: PasscodeEnterViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        handleResult(safeApiCall { repo.getUser(accessToken, initUser.userId) }) { userUpdate.value = it }
    }
}
