/*
 * Serves the duplicate-login code screen as both its sender and its verifier, wrapping each
 * request in safeApiCall and returning an OperationResult. The two ids are fixed at construction,
 * so one instance serves one login attempt. The server's error codes arrive as strings and are
 * mapped to an ErrorAction through two different enums, depending on the method.
 */
package login

import app.wallet.ui.OperationResult
import app.wallet.ui.SendService
import app.wallet.ui.VerificationService
import app.wallet.ui.VerificationStatus
import app.wallet.ui.VerifyErrorData
import app.wallet.ui.VerifyLoginCoroutine
import app.wallet.ui.WalletRepo
import app.wallet.ui.loginIntent
import app.wallet.ui.safeApiCall
import com.garravio.sdk.wallet.ErrorAction
import com.garravio.sdk.wallet.LoginIntentResponse
import com.garravio.sdk.wallet.MultipassData
import com.garravio.sdk.wallet.VerificationCodeErrorCode
import com.garravio.sdk.wallet.VerificationErrorCode
import com.garravio.sdk.wallet.VerifyErrorMessageType

/**
 * A duplicate login's SMS check: resend sends the code to the login (POST login-intents with
 * loginId), verify submits it (POST login-intents/{loginIntentId}) and answers a new session.
 */
class LoginRepository(
    private val repo: WalletRepo,
    private val loginId: String,
    private val loginIntentId: String,
) : VerificationService<LoginIntentResponse, MultipassData>, SendService<LoginIntentResponse> {

    /**
     * target is not read; the request depends only on loginId.
     */
    override suspend fun resend(target: String): OperationResult<LoginIntentResponse> = safeApiCall { repo.loginIntent(loginId) }

    /**
     * target is not read here either; loginIntentId and the entered code feed
     * VerifyLoginCoroutine, which is built and invoked inside safeApiCall.
     */
    override suspend fun verify(target: String, code: String): OperationResult<MultipassData> =
        safeApiCall { VerifyLoginCoroutine(repo, code, loginIntentId)() }

    override fun getDialogType(code: String): ErrorAction =
        ErrorAction.mapVerifyCodeError(VerificationErrorCode.companion.fromName(code))

    override fun getStatus(code: String): VerificationStatus {
        val error = VerificationErrorCode.companion.fromName(code)
        // The restricted flag is true only for VerifiedCodeRestricted; any other code gives false
        // alongside its mapped action.
        return VerificationStatus(ErrorAction.mapVerifyCodeError(error), error == VerificationErrorCode.VerifiedCodeRestricted)
    }

    override fun getErrorData(code: String): VerifyErrorData {
        // Reads code as a VerificationCodeErrorCode, not the VerificationErrorCode used above, so
        // the same string can map differently here. Both the action and the message type come from
        // this one value.
        val error = VerificationCodeErrorCode.Companion.fromName(code)
        return VerifyErrorData(ErrorAction.mapStatusError(error), VerifyErrorMessageType.fromErrorCode(error))
    }
}
