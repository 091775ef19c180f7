/*
 * Payment type record mapped with Moshi names. Every field has a non-null default: empty strings,
 * false flags, EmptyPayTypeData and an empty connections list. An enum lists the id types for a
 * transaction lookup.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json
import app.wallet.ui.EmptyPayTypeData
import app.wallet.ui.UiEventMarker

data class PayTypeDetails(
    @Json(name = "uuid") val uuid: String = "",
    @Json(name = "payType") val payType: String = "",
    @Json(name = "payTypeData") val payTypeData: UiEventMarker = EmptyPayTypeData,
    @Json(name = "isDefault") val isDefault: Boolean = false,
    @Json(name = "isExpired") val isExpired: Boolean = false,
    @Json(name = "bundledUtcDateTime") val bundledUtcDateTime: String = "",
    @Json(name = "connections") val connections: List<KeyValueEntry> = emptyList()
)

/**
 * The id type of a transaction lookup (listTransactions idType).
 */
enum class PaymentMethod { WalletTransactionId, QRCode }
