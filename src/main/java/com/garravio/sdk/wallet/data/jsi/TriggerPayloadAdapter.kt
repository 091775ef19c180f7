/*
 * Reads a trigger event object, made of eventType plus data, into TriggerBundleData and picks the
 * class for data from the event name. On any exception it returns an empty event type with null
 * data.
 */
package com.garravio.sdk.wallet.data.jsi

import com.garravio.sdk.wallet.TriggerAppCloseData
import com.garravio.sdk.wallet.TriggerBundleData
import com.garravio.sdk.wallet.UpdateTokenData
import com.garravio.sdk.wallet.WalletAction
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as AdapterFactory

class TriggerPayloadAdapter {
    @JvmField
    val moshi: Moshi = Moshi.Builder()
        .add(AdapterFactory())
        .build()

    @FromJson
    fun fromJson(json: Map<String, Any>): TriggerBundleData = try {
        val eventType: String = json["eventType"] as? String ?: ""
        val data: Any? = json["data"]
        // The raw eventType string is passed on as given. Only UpdateToken and CloseWallet get
        // typed data, and every other result of fromName gets null.
        when (WalletAction.companion.fromName(eventType)) {
            WalletAction.UpdateToken -> TriggerBundleData(eventType, moshi.adapter(UpdateTokenData::class.java).fromJsonValue(data))
            WalletAction.CloseWallet -> TriggerBundleData(eventType, moshi.adapter(TriggerAppCloseData::class.java).fromJsonValue(data))
            else -> TriggerBundleData(eventType, null)
        }
    } catch (e: Exception) {
        TriggerBundleData("", null)
    }

    /**
     * Writes the bundle as its toString() text.
     */
    @ToJson
    fun toJson(bundleData: TriggerBundleData): String {
        return bundleData.toString()
    }
}
