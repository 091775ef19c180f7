package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/**
 * Grant token request model.
 */
internal data class GrantRequest(
    @Json(name = "grant")
    val grant: GrantToken,
)
