/*
 * Holds one instalment option as Moshi maps it from JSON, each property bound to its same-named
 * key.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json

data class AllowInstalmentInfo(
    @Json(name = "numberOfInstalment") var numberOfInstalment: Int,
    @Json(name = "interest") var interest: Int,
    @Json(name = "amount") var amount: Int,
    @Json(name = "currency") var currency: String,
    @Json(name = "displayText") var displayText: String,
)
