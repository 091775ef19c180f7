package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/**
 * The wallet icon.
 */
data class WalletIcon(
    @Json(name = "app") val appUrl: String = "",
)
