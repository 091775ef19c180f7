/*
 * Moshi model holding a grant code and expiredAt string, both nullable.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json

data class GrantData(
    @Json(name = "code") val code: String? = null,
    @Json(name = "expiredAt") val expiredAt: String? = null,
)
