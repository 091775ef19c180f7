/*
 * Exchanges a passcode for a transaction-passcode update or reset, using the grant code read from
 * the screen arguments. parseArguments must run first, or both requests fail in requireNotNull
 * with IllegalArgumentException. Backend result codes are mapped to wallet error types.
 */
package app.wallet.ui

import android.os.Bundle
import com.garravio.sdk.wallet.GrantData
import com.garravio.sdk.wallet.NewPasscodeData
import com.garravio.sdk.wallet.PasscodeResultCode
import com.garravio.sdk.wallet.User
import com.garravio.sdk.wallet.WalletErrorType

class GrantSessionHandler(
    private val repo: WalletRepo,
    private val accessToken: String,
    private val user: User,
) : PasscodeGrantHandler {
    private var grantCode: String? = null

    override fun toErrorType(code: String): WalletErrorType {
        // Matches enum names ignoring case, so "passcodeincorrect" gives PasscodeIncorrect.
        // Unknown codes fall back to SystemError, which the else branch turns into UncaughtError.
        val resultCode = PasscodeResultCode.values().firstOrNull {
            it.name.equals(code, ignoreCase = true)
        } ?: PasscodeResultCode.SystemError
        return when (resultCode) {
            PasscodeResultCode.UserStatusIncorrect -> WalletErrorType.UserStatusIncorrect
            PasscodeResultCode.PasscodeIncorrect -> WalletErrorType.PasscodeIncorrect
            PasscodeResultCode.PasscodeConfirmedIncorrect -> WalletErrorType.PasscodeConfirmedIncorrect
            PasscodeResultCode.PasscodeInvalid -> WalletErrorType.PasscodeInvalid
            else -> WalletErrorType.UncaughtError
        }
    }


    override suspend fun requestTokenExchange(passcode: String) =
        requireNotNull(grantCode) { "should parse argument first to get grant" }.let { grant ->
            safeApiCall {
                repo.apiClient.service.updateTransactionPasscode(
                    accessToken,
                    user.userId,
                    NewPasscodeData(passcode, false, GrantData(grant)),
                )
            }
        }

    override suspend fun requestGrantExchange(passcode: String) =
        requireNotNull(grantCode) { "should parse argument first to get grant" }.let { grant ->
            safeApiCall {
                repo.apiClient.service.resetTransactionPasscode(
                    accessToken,
                    user.userId,
                    NewPasscodeData(passcode, true, GrantData(grant)),
                )
            }
        }

    override fun parseArguments(arguments: Bundle) {
        // A bundle without "grantCode" throws, so a missing grant fails here before any request.
        grantCode = arguments.getString("grantCode") ?: throw Exception("argument should have grant in it")
    }
}
