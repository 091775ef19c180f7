/*
 * Moshi model with publishable key, server type and locale, all non-null strings without defaults.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json

data class WebWalletInfo( 
     @Json(name = "publishableKey") val publishableKey:String,
     @Json(name = "serverType") val serverType:String,
     @Json(name = "locale") val locale:String,
)
