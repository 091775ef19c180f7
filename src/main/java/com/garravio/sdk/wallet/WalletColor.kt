package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/**
 * Wallet theme colors.
 */
data class WalletColor(
    @Json(name = "primaryColor") val primaryColor: String = "#333333",
    @Json(name = "minorColor") val minorColor: String = "#ffffff",
    @Json(name = "highlightColor") val highlightColor: String = "#ff5353",
)
