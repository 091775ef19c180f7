package com.garravio.sdk.wallet;

import base.EmptyBody;
import coroutines.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every call hands its retrofit2 Response to the callback and returns Object. A non-2xx reply
 * arrives as a Response with isSuccessful() false, not as an exception.
 */
public interface WalletApi {
    @POST("users/multipass-login")
    Object multipassLogin(@Body MultipassLoginRequest request, Callback<? super Response<LoginResponse>> callback);

    @POST("login-intents")
    Object createLoginIntent(@Body LoginRequest request, Callback<? super Response<SelectableCard>> callback);

    @POST("login-intents/{login-intent-id}")
    Object submitLoginIntent(@Path("login-intent-id") String loginIntentId, @Body LoginIntentRequest request, Callback<? super Response<LoginResponse>> callback);

    @POST("users/{user-uuid}/grant")
    Object grantUserAccess(@Header("N1-ACCESS-TOKEN") String accessToken, @Path("user-uuid") String userUuid, @Body GrantUserRequest request, Callback<? super Response<GrantResponse>> callback);

    /**
     * Reset and update share PUT and the NewPasscodeData body and differ only by the trailing
     * /reset path segment.
     */
    @PUT("users/{user-uuid}/transaction-passcodes/reset")
    Object resetTransactionPasscode(@Header("N1-ACCESS-TOKEN") String accessToken, @Path("user-uuid") String userUuid, @Body NewPasscodeData request, Callback<? super Response<EmptyBody>> callback);

    @POST("users/{user-uuid}/transaction-passcodes/request-verification")
    Object requestPasscodeVerification(@Header("N1-ACCESS-TOKEN") String accessToken, @Path("user-uuid") String userUuid, @Body PasscodeVerificationRequest request, Callback<? super Response<EmptyBody>> callback);

    @POST("users/{user-uuid}/transaction-passcodes/confirm-verification")
    Object confirmPasscodeVerification(@Header("N1-ACCESS-TOKEN") String accessToken, @Path("user-uuid") String userUuid, @Body CardRequest request, Callback<? super Response<GrantResponse>> callback);

    @POST("users/{user-uuid}/transaction-passcodes")
    Object setTransactionPasscode(@Header("N1-ACCESS-TOKEN") String accessToken, @Path("user-uuid") String userUuid, @Body PasscodeData request, Callback<? super Response<EmptyBody>> callback);

    @POST("users/{user-uuid}/payment-methods")
    Object addPaymentMethod(@Header("N1-ACCESS-TOKEN") String accessToken, @Path("user-uuid") String userUuid, @Body PaymentMethodRequest request, Callback<? super Response<PaymentResponse>> callback);

    @POST("users/{user-uuid}/payment-methods/{payment-method-id}/void")
    Object voidPaymentMethod(@Header("N1-ACCESS-TOKEN") String accessToken, @Path("user-uuid") String userUuid, @Path("payment-method-id") String paymentMethodId, @Body GrantRequest request, Callback<? super Response<EmptyBody>> callback);

    /**
     * The idempotency key comes before the access token here, but createStoredValue and
     * createPaymentCode take the token first. Both are Strings, so a swapped pair still compiles.
     */
    @POST("users/{user-uuid}/payments")
    Object createPayment(@Header("N1-IDEMPOTENCY-KEY") String idempotencyKey, @Header("N1-ACCESS-TOKEN") String accessToken, @Path("user-uuid") String userUuid, @Body PaymentRequest request, Callback<? super Response<PayResponse>> callback);

    /**
     * Token first, then idempotency key: the reverse of createPayment.
     */
    @POST("users/{user-uuid}/stored-values")
    Object createStoredValue(@Header("N1-ACCESS-TOKEN") String accessToken, @Header("N1-IDEMPOTENCY-KEY") String idempotencyKey, @Path("user-uuid") String userUuid, @Body StoredValueRequest request, Callback<? super Response<StoredValueResponse>> callback);

    @POST("users/{user-uuid}/payment-methods/{payment-method-id}/set-default")
    Object setDefaultPaymentMethod(@Header("N1-ACCESS-TOKEN") String accessToken, @Path("user-uuid") String userUuid, @Path("payment-method-id") String paymentMethodId, @Body SetDefaultRequest request, Callback<? super Response<EmptyBody>> callback);

    @POST("users/{user-uuid}/payment-codes")
    Object createPaymentCode(@Header("N1-ACCESS-TOKEN") String accessToken, @Header("N1-IDEMPOTENCY-KEY") String idempotencyKey, @Path("user-uuid") String userUuid, @Body PaymentCodeRequest request, Callback<? super Response<PaymentCodeResponse>> callback);

    @GET("users/{user-uuid}/payment-methods")
    Object listPaymentMethods(@Header("N1-ACCESS-TOKEN") String accessToken, @Path("user-uuid") String userUuid, @Query("payType") String payType, @Query("scope") String scope, @Query("amount") String amount, Callback<? super Response<PaymentMethodsResponse>> callback);

    @GET("users/{user-uuid}/payment-methods/{payment-method-id}")
    Object getPaymentMethod(@Header("N1-ACCESS-TOKEN") String accessToken, @Path("user-uuid") String userUuid, @Path("payment-method-id") String paymentMethodId, @Query("amount") String amount, Callback<? super Response<PaymentMethodResponse>> callback);

    @GET("users/{user-uuid}")
    Object getUser(@Header("N1-ACCESS-TOKEN") String accessToken, @Path("user-uuid") String userUuid, Callback<? super Response<User>> callback);

    /**
     * This call sends no N1-ACCESS-TOKEN header, and neither do getSettings and getTheme.
     */
    @GET("pending-payments")
    Object getPendingPayments(@Query("code") String code, Callback<? super Response<PendingPaymentsResponse>> callback);

    @GET("settings")
    Object getSettings(Callback<? super Response<WalletState>> callback);

    @PUT("users/{user-uuid}/transaction-passcodes")
    Object updateTransactionPasscode(@Header("N1-ACCESS-TOKEN") String accessToken, @Path("user-uuid") String userUuid, @Body NewPasscodeData request, Callback<? super Response<EmptyBody>> callback);

    /**
     * Uses the same request types as the transaction-passcode verification pair, on a different
     * path. The confirm call there returns GrantResponse, while verify returns an empty body.
     */
    @POST("users/{user-uuid}/verifications")
    Object createVerification(@Header("N1-ACCESS-TOKEN") String accessToken, @Path("user-uuid") String userUuid, @Body PasscodeVerificationRequest request, Callback<? super Response<EmptyBody>> callback);

    @POST("users/{user-uuid}/verifications/verify")
    Object verifyVerification(@Header("N1-ACCESS-TOKEN") String accessToken, @Path("user-uuid") String userUuid, @Body CardRequest request, Callback<? super Response<EmptyBody>> callback);

    @GET("users/{user-uuid}/recommendations")
    Object listRecommendations(@Header("N1-ACCESS-TOKEN") String accessToken, @Path("user-uuid") String userUuid, @Query("transactionType") String transactionType, @Query("source") String source, Callback<? super Response<RecommendationsResponse>> callback);

    @GET("theme")
    Object getTheme(Callback<? super Response<WalletBranding>> callback);

    /**
     * Returns a single Transaction for the idType/id pair, not a list.
     */
    @GET("users/{user-uuid}/transactions")
    Object listTransactions(@Header("N1-ACCESS-TOKEN") String accessToken, @Path("user-uuid") String userUuid, @Query("idType") String idType, @Query("id") String id, Callback<? super Response<Transaction>> callback);
}
