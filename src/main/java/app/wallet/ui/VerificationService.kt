/*
 * Lets one screen serve different verification flows; Resend and Verify fix each call's body type
 * for result routing.
 */
package app.wallet.ui

/**
 * resend and verify return the call's result. Error codes map to dialog data and to a
 * status.
 */
interface VerificationService<Resend : BaseResponse, Verify : BaseResponse> {
    fun getErrorData(code: String): VerifyErrorData

    fun getStatus(code: String): VerificationStatus

    suspend fun resend(target: String): OperationResult<Resend>

    suspend fun verify(target: String, code: String): OperationResult<Verify>
}
