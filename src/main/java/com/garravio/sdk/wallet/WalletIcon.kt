package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/**
 * The wallet icon.
 */
internal data class WalletIcon(
    @Json(name = "app") val appUrl: String = "",
)
