/*
 * Turns an error JSON object, which Moshi has already read into a map, into an ErrorBody, and
 * decodes the data field only for passcode errors. Any exception during that work yields a
 * SystemError body with an empty message.
 */
package com.garravio.sdk.wallet.data.errorbody

import app.wallet.ui.EmptyExtraData
import app.wallet.ui.ErrorCause
import com.garravio.sdk.wallet.ErrorBody
import com.garravio.sdk.wallet.PasscodeErrorData
import com.garravio.sdk.wallet.PayResultType
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as AdapterFactory

class ErrorBodyAdapter {
    @JvmField
    val moshi: Moshi = Moshi.Builder().add(AdapterFactory()).build()

    @FromJson
    fun fromJson(json: Map<String, Any>): ErrorBody = try {
        val errorCode: String = json["errorCode"] as? String ?: ""
        val message: String = json["message"] as? String ?: ""
        val data: Any? = json["data"]
        // Only these two codes carry PasscodeErrorData, and a null decode falls back to
        // EmptyExtraData; for any other code the data field is dropped.
        if (errorCode == "UserPasscodeIncorrect" || errorCode == "PasscodeRestricted") {
            val details: ErrorCause = moshi.adapter(PasscodeErrorData::class.java).fromJsonValue(data) ?: EmptyExtraData
            ErrorBody(errorCode, message, details)
        } else {
            ErrorBody(errorCode, message, EmptyExtraData)
        }
    } catch (e: Exception) {
        ErrorBody(PayResultType.SystemError.name, "")
    }

    /**
     * Writes the ErrorBody as its toString() text.
     */
    @ToJson
    fun toJson(errorBody: ErrorBody): String {
        return errorBody.toString()
    }
}
