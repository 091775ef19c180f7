/*
 * Request bodies that WalletApi serialises. Calls that need a grant embed GrantData, and every
 * amount is an Int with its currency as a separate string.
 */
package com.garravio.sdk.wallet

/**
 * Request bodies of the WalletApi calls. Each JSON key is the property name.
 */
data class MultipassLoginRequest(val token: String, val force: Boolean)

data class LoginRequest(val loginId: String)

data class VerifyLoginRequest(val grantCode: String)

data class PasscodeVerificationRequest(val channel: String)

/** The verification id (or target) and the code the user typed. */
data class CardRequest(val verificationId: String, val code: String)

data class PaymentMethodRequest(val entryType: String, val entryKey: String)

/**
 * numberOfInstalment is the only nullable field here; null stands for no instalment choice.
 */
data class PayRequest(
    val grant: GrantData,
    val paymentMethodUuid: String,
    val code: String,
    val amount: Int,
    val currency: String,
    val numberOfInstalment: Int?,
)

/**
 * Holds the same amount, currency and grant as PayRequest, but names the stored value and a credit
 * card instead of a payment method.
 */
data class StoredValueRequest(
    val storedValueId: String,
    val creditCardId: String,
    val amount: Int,
    val currency: String,
    val grant: GrantData,
)

data class SetDefaultRequest(val payType: String)

data class PaymentCodeRequest(val paymentMethodUuid: String, val grant: GrantData)
