/*
 * Moshi-mapped body carrying a single passcode string under the JSON key passcode.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json

data class GrantPasscodeData(
  @field:Json(name = "passcode")
  val passcode: String,
)
