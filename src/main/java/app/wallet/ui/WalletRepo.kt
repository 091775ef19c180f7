/*
 * Maps each wallet action to one call of apiClient.service, run through safeApiCall. The methods
 * only reorder arguments and build request bodies. The calls that spend a passcode grant wrap its
 * string in GrantData. Nothing is kept between calls, so they can be made in any order.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.GrantData
import com.garravio.sdk.wallet.PasscodeVerificationRequest
import com.garravio.sdk.wallet.PaymentCodeRequest
import com.garravio.sdk.wallet.PaymentMethodRequest
import com.garravio.sdk.wallet.SetDefaultRequest
import com.garravio.sdk.wallet.StoredValueRequest

/**
 * The wallet server behind one domain (ending with "/"). Each call returns its OperationResult.
 */
class WalletRepo(val apiClient: WalletApiClient, val domain: String) {
    /**
     * This is a getter, not a stored value, so apiClient.service is read again on every call and
     * the next request picks up a replaced service.
     */
    private val service get() = apiClient.service

    suspend fun getRecommendations(accessToken: String, userUuid: String, transactionType: String, source: String?) =
        safeApiCall { service.listRecommendations(accessToken, userUuid, transactionType, source) }

    /**
     * payType, scope and amount default to null and are passed on as null when a caller leaves
     * them out.
     */
    suspend fun getPaymentMethods(
        accessToken: String, userUuid: String, payType: String? = null, scope: String? = null, amount: String? = null,
    ) = safeApiCall { service.listPaymentMethods(accessToken, userUuid, payType, scope, amount) }

    /**
     * idempotencyKey comes last in this signature but goes second to createPaymentCode, right
     * after the token, so keep the two orders matched when editing either.
     */
    suspend fun getPayCode(accessToken: String, userUuid: String, methodUuid: String, grant: String, idempotencyKey: String) =
        safeApiCall { service.createPaymentCode(accessToken, idempotencyKey, userUuid, PaymentCodeRequest(methodUuid, GrantData(grant))) }

    suspend fun getTransaction(accessToken: String, userUuid: String, idType: String, id: String) =
        safeApiCall { service.listTransactions(accessToken, userUuid, idType, id) }

    /**
     * amount is an Int and currency a separate string. Both go into StoredValueRequest with the
     * stored value uuid, the credit card uuid and the grant.
     */
    suspend fun deposit(
        accessToken: String, idempotencyKey: String, userUuid: String, storedValueUuid: String,
        creditCardUuid: String, amount: Int, currency: String, grant: String,
    ) = safeApiCall {
        service.createStoredValue(
            accessToken, idempotencyKey, userUuid,
            StoredValueRequest(storedValueUuid, creditCardUuid, amount, currency, GrantData(grant)),
        )
    }

    /**
     * Only payType goes in the body; methodUuid travels beside it as its own argument.
     */
    suspend fun setDefaultCard(accessToken: String, userUuid: String, methodUuid: String, payType: String) =
        safeApiCall { service.setDefaultPaymentMethod(accessToken, userUuid, methodUuid, SetDefaultRequest(payType)) }

    suspend fun loadCardEntry(accessToken: String, userUuid: String, entryType: String, entryKey: String) =
        safeApiCall { service.addPaymentMethod(accessToken, userUuid, PaymentMethodRequest(entryType, entryKey)) }

    suspend fun sendVerificationCode(accessToken: String, userUuid: String, channel: String) =
        safeApiCall { service.createVerification(accessToken, userUuid, PasscodeVerificationRequest(channel)) }

    /**
     * This builds the same body as sendVerificationCode but calls a different endpoint,
     * requestPasscodeVerification instead of createVerification.
     */
    suspend fun resendVerificationCode(accessToken: String, userUuid: String, channel: String) =
        safeApiCall { service.requestPasscodeVerification(accessToken, userUuid, PasscodeVerificationRequest(channel)) }
}
