/*
 * Reply types of WalletApi, each a BaseResponse. PayResponse and Transaction have no defaults and
 * carry their pay-type details as UiEventMarker. Transaction also adds the channel and the type
 * data as an ActionMarker. The other types default each field to null, an empty list or a fresh
 * nested object.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.ActionMarker
import app.wallet.ui.BaseResponse
import app.wallet.ui.UiEventMarker

/**
 * Response bodies of the WalletApi calls. PayResponse and Transaction are built by their
 * adapters (data.paytype), in the order of these constructors.
 */
class LoginIntentResponse : BaseResponse()

/**
 * paymentUrl is the only nullable field; all the others are required when the object is built.
 */
data class PayResponse(
    val paymentUrl: String?,
    val status: String,
    val tradeId: String,
    val amount: Int,
    val currency: String,
    val paymentMethodUuid: String,
    val walletTransactionId: String,
    val payType: String,
    val payTypeDetails: UiEventMarker,
    val finishedAt: String,
    val redirectUrl: String,
) : BaseResponse()

/**
 * Shares most fields with PayResponse. It has channel and transactionTypeData where PayResponse
 * has paymentUrl and redirectUrl.
 */
data class Transaction(
    val status: String,
    val tradeId: String,
    val amount: Int,
    val currency: String,
    val paymentMethodUuid: String,
    val walletTransactionId: String,
    val payType: String,
    val payTypeDetails: UiEventMarker,
    val finishedAt: String,
    val channel: String,
    val transactionTypeData: ActionMarker,
) : BaseResponse()

/** result is a PaymentResult name. */
data class StoredValueResponse(val result: String? = null, val transactionId: String? = null) : BaseResponse()

/**
 * Both fields default to null, so a reply without them still yields an object.
 */
data class PaymentCodeResponse(val code: String? = null, val expireTime: String? = null) : BaseResponse()

/**
 * payTypes defaults to an empty list, never null, when the key is absent.
 */
data class PaymentMethodsResponse(val payTypes: List<PayTypeDetails> = emptyList()) : BaseResponse()

/** A payment method's instalment plans for the queried amount. */
data class PaymentMethodResponse(val allowInstalments: List<AllowInstalmentInfo> = emptyList()) : BaseResponse()

/** data answers transactionType "payment", mode answers "deposit". */
data class RecommendationsResponse(val data: PaymentTypeData? = null, val mode: PayModeResult? = null) : BaseResponse()

data class PaymentTypeData(val paymentType: String? = null)

/**
 * mode is null when the reply has no mode.
 */
data class PayModeResult(val mode: String? = null)

/**
 * Both parts default to new WalletColor and WalletIcon instances, not null.
 */
data class WalletBranding(
    val walletColor: WalletColor = WalletColor(),
    val walletIcon: WalletIcon = WalletIcon(),
) : BaseResponse()
