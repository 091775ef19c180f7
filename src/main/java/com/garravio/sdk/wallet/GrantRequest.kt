package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/**
 * Grant token request model.
 */
data class GrantRequest(
    @Json(name = "grant")
    val grant: GrantData,
)
