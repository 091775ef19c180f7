/*
 * Moshi model for a membership card with a title, an image URL and two flags, defaulting to empty
 * strings and false; it implements UiActionMarker.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json
import app.wallet.ui.UiActionMarker

data class MembershipCardBundleData(
    @Json(name = "title") val title: String = "",
    @Json(name = "imageUrl") val imageUrl: String = "",
    @Json(name = "isDefault") val isDefault: Boolean = false,
    @Json(name = "isOnlineIssued") val isOnlineIssued: Boolean = false
) : UiActionMarker
