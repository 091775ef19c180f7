/*
 * Moshi-mapped response pairing an access token with its user, extending BaseResponse.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json
import app.wallet.ui.BaseResponse

data class MultipassData(
  @field:Json(name = "accessToken")
  var accessToken: String,
  @field:Json(name = "user")
  var user: User,
) : BaseResponse()
