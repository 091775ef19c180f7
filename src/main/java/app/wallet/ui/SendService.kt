/*
 * Send fixes the body type that resend hands back; it must be a BaseResponse, so the result can be
 * routed by handleResult.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ErrorAction

/**
 * resend returns the call's result, and getDialogType maps an error code to an ErrorAction.
 */
interface SendService<Send : BaseResponse> {
    fun getDialogType(code: String): ErrorAction

    suspend fun resend(target: String): OperationResult<Send>
}
