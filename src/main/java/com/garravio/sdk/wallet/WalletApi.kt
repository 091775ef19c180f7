/*
 * Declares the wallet's HTTP endpoints for retrofit2. Login runs by multipass token, or by
 * creating a login intent and then posting a grant code to that intent's path. Both routes return
 * MultipassData and send no access token. Nearly every other call is scoped to a user through the
 * user-uuid path segment and needs the N1-ACCESS-TOKEN header. The calls that create payments,
 * stored values and payment codes also carry an N1-IDEMPOTENCY-KEY header.
 */
package com.garravio.sdk.wallet

import base.EmptyBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every call suspends and returns its retrofit2 Response. A non-2xx reply arrives as a Response
 * with isSuccessful() false, not as an exception.
 */
interface WalletApi {
    /**
     * force travels in the body as given; like createLoginIntent and submitLoginIntent, this call
     * carries no access token header.
     */
    @POST("users/multipass-login")
    suspend fun multipassLogin(@Body request: MultipassLoginRequest): Response<MultipassData>

    @POST("login-intents")
    suspend fun createLoginIntent(@Body request: LoginRequest): Response<LoginIntentResponse>

    /**
     * The login-intent id fills the path and the grant code goes in the body. The reply type
     * matches multipassLogin, so both login routes end with the same data.
     */
    @POST("login-intents/{login-intent-id}")
    suspend fun submitLoginIntent(@Path("login-intent-id") loginIntentId: String, @Body request: VerifyLoginRequest): Response<MultipassData>

    /**
     * Unlike most user calls, this one returns a GrantResponse body rather than an empty one.
     */
    @POST("users/{user-uuid}/grant")
    suspend fun grantUserAccess(@Header("N1-ACCESS-TOKEN") accessToken: String, @Path("user-uuid") userUuid: String, @Body request: GrantPasscodeData): Response<GrantResponse>

    /**
     * Reset and update share PUT and the NewPasscodeData body and differ only by the trailing
     * /reset path segment.
     */
    @PUT("users/{user-uuid}/transaction-passcodes/reset")
    suspend fun resetTransactionPasscode(@Header("N1-ACCESS-TOKEN") accessToken: String, @Path("user-uuid") userUuid: String, @Body request: NewPasscodeData): Response<EmptyBody>

    /**
     * First step of passcode verification: the body names only the channel, and the reply has an
     * empty body.
     */
    @POST("users/{user-uuid}/transaction-passcodes/request-verification")
    suspend fun requestPasscodeVerification(@Header("N1-ACCESS-TOKEN") accessToken: String, @Path("user-uuid") userUuid: String, @Body request: PasscodeVerificationRequest): Response<EmptyBody>

    /**
     * Second step: the body carries the verification id and the typed code, and the reply is a
     * GrantResponse.
     */
    @POST("users/{user-uuid}/transaction-passcodes/confirm-verification")
    suspend fun confirmPasscodeVerification(@Header("N1-ACCESS-TOKEN") accessToken: String, @Path("user-uuid") userUuid: String, @Body request: CardRequest): Response<GrantResponse>

    @POST("users/{user-uuid}/transaction-passcodes")
    suspend fun setTransactionPasscode(@Header("N1-ACCESS-TOKEN") accessToken: String, @Path("user-uuid") userUuid: String, @Body request: PasscodeData): Response<EmptyBody>

    @POST("users/{user-uuid}/payment-methods")
    suspend fun addPaymentMethod(@Header("N1-ACCESS-TOKEN") accessToken: String, @Path("user-uuid") userUuid: String, @Body request: PaymentMethodRequest): Response<PaymentResponse>

    /**
     * The payment method is chosen by its path id; the body is a GrantRequest, not the GrantData
     * that the payment calls embed.
     */
    @POST("users/{user-uuid}/payment-methods/{payment-method-id}/void")
    suspend fun voidPaymentMethod(@Header("N1-ACCESS-TOKEN") accessToken: String, @Path("user-uuid") userUuid: String, @Path("payment-method-id") paymentMethodId: String, @Body request: GrantRequest): Response<EmptyBody>

    /**
     * The idempotency key comes before the access token here, but createStoredValue and
     * createPaymentCode take the token first. Both are Strings, so a swapped pair still compiles.
     */
    @POST("users/{user-uuid}/payments")
    suspend fun createPayment(@Header("N1-IDEMPOTENCY-KEY") idempotencyKey: String, @Header("N1-ACCESS-TOKEN") accessToken: String, @Path("user-uuid") userUuid: String, @Body request: PayRequest): Response<PayResponse>

    /**
     * Token first, then idempotency key: the reverse of createPayment.
     */
    @POST("users/{user-uuid}/stored-values")
    suspend fun createStoredValue(@Header("N1-ACCESS-TOKEN") accessToken: String, @Header("N1-IDEMPOTENCY-KEY") idempotencyKey: String, @Path("user-uuid") userUuid: String, @Body request: StoredValueRequest): Response<StoredValueResponse>

    /**
     * A POST, not a PUT, with the pay type in the body; the reply has an empty body.
     */
    @POST("users/{user-uuid}/payment-methods/{payment-method-id}/set-default")
    suspend fun setDefaultPaymentMethod(@Header("N1-ACCESS-TOKEN") accessToken: String, @Path("user-uuid") userUuid: String, @Path("payment-method-id") paymentMethodId: String, @Body request: SetDefaultRequest): Response<EmptyBody>

    /**
     * The header order matches createStoredValue: token first, then idempotency key.
     */
    @POST("users/{user-uuid}/payment-codes")
    suspend fun createPaymentCode(@Header("N1-ACCESS-TOKEN") accessToken: String, @Header("N1-IDEMPOTENCY-KEY") idempotencyKey: String, @Path("user-uuid") userUuid: String, @Body request: PaymentCodeRequest): Response<PaymentCodeResponse>

    @GET("users/{user-uuid}/payment-methods")
    suspend fun listPaymentMethods(@Header("N1-ACCESS-TOKEN") accessToken: String, @Path("user-uuid") userUuid: String, @Query("payType") payType: String?, @Query("scope") scope: String?, @Query("amount") amount: String?): Response<PaymentMethodsResponse>

    /**
     * amount is optional, as in listPaymentMethods; a null value drops the query parameter.
     */
    @GET("users/{user-uuid}/payment-methods/{payment-method-id}")
    suspend fun getPaymentMethod(@Header("N1-ACCESS-TOKEN") accessToken: String, @Path("user-uuid") userUuid: String, @Path("payment-method-id") paymentMethodId: String, @Query("amount") amount: String?): Response<PaymentMethodResponse>

    @GET("users/{user-uuid}")
    suspend fun getUser(@Header("N1-ACCESS-TOKEN") accessToken: String, @Path("user-uuid") userUuid: String): Response<User>

    /**
     * This call sends no N1-ACCESS-TOKEN header, and neither do getSettings and getTheme.
     */
    @GET("pending-payments")
    suspend fun getPendingPayments(@Query("code") code: String?): Response<PendingPayment>

    /**
     * Takes no header and no parameters; the reply is the settings object WalletState.
     */
    @GET("settings")
    suspend fun getSettings(): Response<WalletState>

    @PUT("users/{user-uuid}/transaction-passcodes")
    suspend fun updateTransactionPasscode(@Header("N1-ACCESS-TOKEN") accessToken: String, @Path("user-uuid") userUuid: String, @Body request: NewPasscodeData): Response<EmptyBody>

    /**
     * Uses the same request types as the transaction-passcode verification pair, on a different
     * path. The confirm call there returns GrantResponse, while verify returns an empty body.
     */
    @POST("users/{user-uuid}/verifications")
    suspend fun createVerification(@Header("N1-ACCESS-TOKEN") accessToken: String, @Path("user-uuid") userUuid: String, @Body request: PasscodeVerificationRequest): Response<EmptyBody>

    /**
     * Second step of the general verification pair; unlike confirmPasscodeVerification, it returns
     * no body.
     */
    @POST("users/{user-uuid}/verifications/verify")
    suspend fun verifyVerification(@Header("N1-ACCESS-TOKEN") accessToken: String, @Path("user-uuid") userUuid: String, @Body request: CardRequest): Response<EmptyBody>

    /**
     * Both query values are optional; a null one is left out of the request.
     */
    @GET("users/{user-uuid}/recommendations")
    suspend fun listRecommendations(@Header("N1-ACCESS-TOKEN") accessToken: String, @Path("user-uuid") userUuid: String, @Query("transactionType") transactionType: String?, @Query("source") source: String?): Response<RecommendationsResponse>

    /**
     * Like getSettings, this call takes no access token; it returns the colour and icon branding.
     */
    @GET("theme")
    suspend fun getTheme(): Response<WalletBranding>

    /**
     * Returns a single Transaction for the idType/id pair, not a list.
     */
    @GET("users/{user-uuid}/transactions")
    suspend fun listTransactions(@Header("N1-ACCESS-TOKEN") accessToken: String, @Path("user-uuid") userUuid: String, @Query("idType") idType: String?, @Query("id") id: String?): Response<Transaction>
}
