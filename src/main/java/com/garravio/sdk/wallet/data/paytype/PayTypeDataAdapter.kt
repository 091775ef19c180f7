/*
 * Reads a stored payment method map into PayTypeDetails. Plain fields default to empty or false,
 * payTypeData is decoded by payType, and connections go through a list adapter built once per
 * instance. Any exception in that work replaces the whole result with a default PayTypeDetails(),
 * for example a connections entry that doesn't fit KeyValueEntry.
 */
package com.garravio.sdk.wallet.data.paytype

import app.wallet.ui.EmptyPayTypeData
import app.wallet.ui.UiEventMarker
import com.garravio.sdk.wallet.CreditCardPayTypeData
import com.garravio.sdk.wallet.KeyValueEntry
import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.PayTypeDetails
import com.garravio.sdk.wallet.StoredValuePayTypeData
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as AdapterFactory
import com.squareup.moshi.Types

class PayTypeDataAdapter {
    @JvmField
    val moshi: Moshi = Moshi.Builder()
        .add(AdapterFactory())
        .build()

    // Adapter for List<KeyValueEntry>
    @JvmField
    val connectionsAdapter: JsonAdapter<List<KeyValueEntry>> = moshi.adapter<List<KeyValueEntry>>(
        Types.newParameterizedType(
            List::class.java,
            KeyValueEntry::class.java
        )
    )

    @FromJson
    fun fromJson(json: Map<String, Any>): PayTypeDetails = try {
        val uuid: String = json["uuid"] as? String ?: ""
        val payType: String = json["payType"] as? String ?: ""
        val payTypeData: Any? = json["payTypeData"]
        // A non-boolean value is not converted: the string "true", for example, reads as false.
        val isDefault: Boolean = json["isDefault"] as? Boolean ?: false
        val isExpired: Boolean = json["isExpired"] as? Boolean ?: false
        val bundledUtcDateTime: String = json["bundledUtcDateTime"] as? String ?: ""
        // Only StoredValue and CreditCard get typed data; any other payType, or a null decode,
        // gives EmptyPayTypeData.
        val payTypeDetails: UiEventMarker = when (PaymentType.companion.fromName(payType)) {
            PaymentType.StoredValue -> moshi.adapter(StoredValuePayTypeData::class.java).fromJsonValue(payTypeData) ?: EmptyPayTypeData
            PaymentType.CreditCard -> moshi.adapter(CreditCardPayTypeData::class.java).fromJsonValue(payTypeData) ?: EmptyPayTypeData
            else -> EmptyPayTypeData
        }

        // A null result from the list adapter becomes an empty list, not an error.
        val connections: List<KeyValueEntry> = (connectionsAdapter.fromJsonValue(json["connections"])
            ?: emptyList())

        // The arguments are named, so the constructor's parameter order doesn't matter here.
        PayTypeDetails(
            uuid = uuid,
            payType = payType,
            payTypeData = payTypeDetails,
            isDefault = isDefault,
            isExpired = isExpired,
            bundledUtcDateTime = bundledUtcDateTime,
            connections = connections
        )
    } catch (e: Exception) {
        PayTypeDetails()
    }

    /**
     * Writes the method as its toString() text.
     */
    @ToJson
    fun toJson(paymentMethod: PayTypeDetails): String {
        return paymentMethod.toString()
    }
}
