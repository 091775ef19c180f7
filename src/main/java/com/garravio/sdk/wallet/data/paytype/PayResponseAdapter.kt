/*
 * Builds a PayResponse from a payment result map. String fields fall back to an empty string,
 * except paymentUrl, and payTypeData is decoded into a class chosen by payType. Nothing here
 * catches exceptions, so a fractional amount or a payTypeData that doesn't fit its class
 * propagates to the caller.
 */
package com.garravio.sdk.wallet.data.paytype

import app.wallet.ui.EmptyPayTypeData
import app.wallet.ui.UiEventMarker
import com.garravio.sdk.wallet.CreditCardPayTypeData
import com.garravio.sdk.wallet.PayResponse
import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.StoredValuePayTypeData
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as AdapterFactory

class PayResponseAdapter {
    @JvmField
    val moshi: Moshi = Moshi.Builder().add(AdapterFactory()).build()

    @FromJson
    fun fromJson(json: Map<String, Any>): PayResponse {
        // There is no fallback here, so a missing or non-string paymentUrl is passed on as null.
        val paymentUrl = json["paymentUrl"] as? String
        val status = json["status"] as? String ?: ""
        val tradeId = json["tradeId"] as? String ?: ""
        // Decoded through the Int adapter because the untyped map holds JSON numbers as Double; a
        // missing or null amount becomes 0 (nullSafe: the int adapter alone throws on null), a
        // fractional one throws.
        val amount = moshi.adapter(Int::class.java).nullSafe().fromJsonValue(json["amount"]) ?: 0
        val currency = json["currency"] as? String ?: ""
        val paymentMethodUuid = json["paymentMethodUuid"] as? String ?: ""
        val walletTransactionId = json["walletTransactionId"] as? String ?: ""
        val payType = json["payType"] as? String ?: ""
        val payTypeData = json["payTypeData"]
        val finishedAt = json["finishedAt"] as? String ?: ""
        val redirectUrl = json["redirectUrl"] as? String ?: ""
        // StoredValue and CreditCard each decode payTypeData into their own data class; any other
        // payType, or a null decode, gives EmptyPayTypeData.
        val payTypeDetails: UiEventMarker = when (PaymentType.companion.fromName(payType)) {
            PaymentType.StoredValue -> moshi.adapter(StoredValuePayTypeData::class.java).fromJsonValue(payTypeData) ?: EmptyPayTypeData
            PaymentType.CreditCard -> moshi.adapter(CreditCardPayTypeData::class.java).fromJsonValue(payTypeData) ?: EmptyPayTypeData
            else -> EmptyPayTypeData
        }

        // The arguments are positional, so their order must match the PayResponse constructor.
        return PayResponse(
            paymentUrl, status, tradeId, amount, currency, paymentMethodUuid, walletTransactionId,
            payType, payTypeDetails, finishedAt, redirectUrl
        )
    }

    /**
     * Writes the response as its toString() text rather than as the fields read above.
     */
    @ToJson
    fun toJson(payResponse: PayResponse): String {
        return payResponse.toString()
    }
}
