/*
 * Holds a pending trade's amount, currency, expiry, status and id, plus an optional app link and
 * redirect URL, as Moshi-mapped fields. Every parameter has a default, so it can also be built
 * with no arguments.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json
import app.wallet.ui.BaseResponse

data class PendingPayment(
  @field:Json(name = "amount")
  val amount: Int = 0,
  @field:Json(name = "currency")
  val currency: String = "",
  @field:Json(name = "expiredAt")
  val expiredAt: String = "",
  @field:Json(name = "status")
  val status: String = "",
  @field:Json(name = "tradeId")
  val tradeId: String = "",
  @field:Json(name = "appLink")
  val appLink: String? = null,
  @field:Json(name = "redirectUrl")
  val redirectUrl: String? = null,
) : BaseResponse()
