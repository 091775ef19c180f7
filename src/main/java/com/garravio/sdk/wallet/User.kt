package com.garravio.sdk.wallet

import com.squareup.moshi.Json
import app.wallet.ui.BaseResponse

/**
 * userId (the JSON "uuid") defaults to empty. The other fields stay null when absent from the response.
 */
data class User(
    @Json(name = "uuid") val userId: String = "",
    @Json(name = "profile") val profile: Profile? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "bundles") val bundles: List<UserBundle>? = null,
) : BaseResponse()
