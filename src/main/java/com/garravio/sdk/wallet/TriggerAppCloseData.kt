/*
 * Moshi-mapped NavigationMarker holding one resultCode string, read from the JSON key resultCode.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json
import app.wallet.ui.NavigationMarker

data class TriggerAppCloseData(
    @field:Json(name = "resultCode") var resultCode: String,
) : NavigationMarker
