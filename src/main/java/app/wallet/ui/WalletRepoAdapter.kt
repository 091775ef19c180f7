/*
 * Adapts WalletRepo into one object that serves passcode-grant, send and verification screens for
 * one user and access token. The integer kind picks which repository call resend and verify make,
 * and how getDialogType reads error names. Error strings are matched to SDK enums, and names that
 * are not recognised fall back to system-error results. requestTokenExchange goes through resend,
 * so its meaning also depends on kind.
 */
package app.wallet.ui

import android.os.Bundle
import com.garravio.sdk.wallet.ErrorAction
import com.garravio.sdk.wallet.PasscodeSubmitErrorCode
import com.garravio.sdk.wallet.User
import com.garravio.sdk.wallet.VerificationCodeErrorCode
import com.garravio.sdk.wallet.VerificationErrorCode
import com.garravio.sdk.wallet.VerificationRestrictionCode
import com.garravio.sdk.wallet.VerifyErrorMessageType
import com.garravio.sdk.wallet.WalletErrorType

class WalletRepoAdapter(
    private val repo: WalletRepo,
    private val accessToken: String,
    private val user: User,
    /* 决定各方法走哪一分支 */
    private val kind: Int,
) : PasscodeGrantHandler, SendService<BaseResponse>, VerificationService<BaseResponse, BaseResponse> {

    /**
     * Example: with kind 0, "channelinvalid" matches ChannelInvalid and gives SystemFatalError,
     * while an unknown name becomes SystemError.
     */
    override fun getDialogType(errorCode: String): ErrorAction = when (kind) {
        1 -> {
            val c = VerificationErrorCode.companion.fromName(errorCode)
            ErrorAction.mapVerifyCodeError(c)
        }
        else -> {
            // 按名称（忽略大小写）匹配，找不到时视为 SystemError
            val rc = VerificationRestrictionCode.values()
                .firstOrNull { it.name.equals(errorCode, true) } ?: VerificationRestrictionCode.SystemError
            when (rc) {
                VerificationRestrictionCode.VerifiedCodeRestricted     -> ErrorAction.Restricted
                VerificationRestrictionCode.ChannelIncorrect,
                VerificationRestrictionCode.ChannelInvalid,
                VerificationRestrictionCode.TypeIncorrect              -> ErrorAction.SystemFatalError
                VerificationRestrictionCode.UserStatusIncorrect        -> ErrorAction.UserStatusIncorrect
                VerificationRestrictionCode.VerifiedCodeTempRestricted -> ErrorAction.TempRestricted
                else                                                   -> ErrorAction.SystemError
            }
        }
    }

    /** Kind 0's first entry (resend) sets the passcode; this second entry confirms it. */
    override suspend fun requestTokenExchange(passcode: String) = resend(passcode)

    /**
     * Runs the set-passcode call for every kind; safeApiCall turns its outcome into an
     * OperationResult.
     */
    override suspend fun requestGrantExchange(passcode: String): OperationResult<BaseResponse> =
        safeApiCall { SetPasscodeCoroutine(repo,accessToken,user.userId,passcode).invoke() }

    /**
     * Uses VerificationCodeErrorCode, a different enum from the one getStatus uses. Both the
     * action and the message type come from that single code.
     */
    override fun getErrorData(errorCode: String): VerifyErrorData {
        val code = VerificationCodeErrorCode.Companion.fromName(errorCode)
        return VerifyErrorData(
            ErrorAction.mapStatusError(code),
            VerifyErrorMessageType.fromErrorCode(code)
        )
    }
    /**
     * Matching ignores case, so "passcodeinvalid" gives PasscodeInvalid. Any other name, including
     * SystemError, gives UncaughtError.
     */
    override fun toErrorType(errorCode: String): WalletErrorType =
        when (PasscodeSubmitErrorCode.values()
            .firstOrNull { it.name.equals(errorCode, true) } ?: PasscodeSubmitErrorCode.SystemError) {
            PasscodeSubmitErrorCode.UserStatusIncorrect      -> WalletErrorType.UserStatusIncorrect
            PasscodeSubmitErrorCode.PasscodeInvalid          -> WalletErrorType.PasscodeInvalid
            PasscodeSubmitErrorCode.PasscodeConfirmedIncorrect -> WalletErrorType.PasscodeConfirmedIncorrect
            else                                             -> WalletErrorType.UncaughtError
        }
    /**
     * The bundle is ignored, so no argument state affects this adapter.
     */
    override fun parseArguments(bundle: Bundle) {}

    /**
     * Kind 2 confirms a passcode verification; all other kinds check a user verification.
     */
    override suspend fun verify(sessionId: String, verificationCode: String): OperationResult<BaseResponse> =
        when (kind) {
            // Both branches get the same user, session and code; only the continuation class
            // differs.
            2    -> safeApiCall { VerifyCodeContinuation(repo,accessToken,user.userId,sessionId,verificationCode).invoke() }
            else -> safeApiCall { VerifyCodeSuspend(repo,accessToken,user.userId,sessionId,verificationCode).invoke() }
        }

    override suspend fun resend(sessionId: String): OperationResult<BaseResponse> =
        when (kind) {
            // For kind 0 the sessionId string goes to CheckPasscodeSuspend, so the passcode from
            // requestTokenExchange ends up here.
            0    -> safeApiCall { CheckPasscodeSuspend(repo,accessToken,user.userId,sessionId).invoke() }
            // For kinds 1 and 2, and for kind 3 and above, the repository result is returned
            // directly without safeApiCall.
            1,2  -> repo.sendVerificationCode(accessToken, user.userId, sessionId)
            else -> repo.resendVerificationCode(accessToken, user.userId, sessionId)
        }

    /**
     * containsErrorInCode is true only for VerifiedCodeRestricted.
     */
    override fun getStatus(errorCode: String): VerificationStatus {
        val code = VerificationErrorCode.companion.fromName(errorCode)
        return VerificationStatus(
            errorAction         = ErrorAction.mapVerifyCodeError(code),
            containsErrorInCode = code == VerificationErrorCode.VerifiedCodeRestricted
        )
    }
}
