/*
 * Reads a transaction map into a Transaction using two type-driven decodes: payType selects the
 * class for payTypeData, and channel decides whether transactionTypeData is decoded at all.
 * Missing strings become empty and a missing amount becomes 0. There is no try/catch, so a decode
 * failure propagates to the caller.
 */
package com.garravio.sdk.wallet.data.paytype

import app.wallet.ui.ActionMarker
import app.wallet.ui.DefaultActionHandler
import app.wallet.ui.EmptyPayTypeData
import app.wallet.ui.UiEventMarker
import com.garravio.sdk.wallet.CreditCardPayTypeData
import com.garravio.sdk.wallet.PaymentMode2
import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.StoredValuePayTypeData
import com.garravio.sdk.wallet.Transaction
import com.garravio.sdk.wallet.TransactionTypeData
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as AdapterFactory

class TransactionResponseAdapter {
    @JvmField
    val moshi: Moshi = Moshi.Builder().add(AdapterFactory()).build()

    @FromJson
    fun fromJson(json: Map<String, Any>): Transaction {
        val status: String = json["status"] as? String ?: ""
        val tradeId: String = json["tradeId"] as? String ?: ""
        // Decoded through the Int adapter because the untyped map holds JSON numbers as Double; a
        // missing or null amount becomes 0 (nullSafe: the int adapter alone throws on null).
        val amount: Int = moshi.adapter(Int::class.java).nullSafe().fromJsonValue(json["amount"]) ?: 0
        val currency: String = json["currency"] as? String ?: ""
        val paymentMethodUuid: String = json["paymentMethodUuid"] as? String ?: ""
        val walletTransactionId: String = json["walletTransactionId"] as? String ?: ""
        val payType: String = json["payType"] as? String ?: ""
        val payTypeData: Any? = json["payTypeData"]
        val finishedAt: String = json["finishedAt"] as? String ?: ""
        // Only StoredValue and CreditCard decode payTypeData; otherwise, or on a null decode,
        // EmptyPayTypeData is used.
        val payTypeDetails: UiEventMarker = when (PaymentType.companion.fromName(payType)) {
            PaymentType.StoredValue -> moshi.adapter(StoredValuePayTypeData::class.java).fromJsonValue(payTypeData) ?: EmptyPayTypeData
            PaymentType.CreditCard -> moshi.adapter(CreditCardPayTypeData::class.java).fromJsonValue(payTypeData) ?: EmptyPayTypeData
            else -> EmptyPayTypeData
        }
        // channel is kept as the raw string and also drives the transactionTypeData choice below.
        val channel: String = json["channel"] as? String ?: ""

        val transactionTypeJson: Any? = json["transactionTypeData"]
        // Only the Online mode reads transactionTypeData as TransactionTypeData. For every other
        // channel the value is ignored and DefaultActionHandler.INSTANCE is used, as it is when
        // the decode yields null.
        val transactionTypeData: ActionMarker = when (PaymentMode2.companion.fromName(channel)) {
            PaymentMode2.Online -> moshi.adapter(TransactionTypeData::class.java).fromJsonValue(transactionTypeJson) ?: DefaultActionHandler.INSTANCE
            else -> DefaultActionHandler.INSTANCE
        }

        // The arguments are positional, so their order must match the Transaction constructor,
        // with channel placed before transactionTypeData.
        return Transaction(
            status, tradeId, amount, currency, paymentMethodUuid,
            walletTransactionId, payType, payTypeDetails, finishedAt, channel, transactionTypeData
        )
    }

    /**
     * Writes the transaction as its toString() text.
     */
    @ToJson
    fun toJson(transaction: Transaction): String {
        return transaction.toString()
    }
}
