/*
 * Moshi response extending BaseResponse, with a required, reassignable redirectUrl.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json
import app.wallet.ui.BaseResponse

data class PaymentResponse(
    @Json(name = "redirectUrl") var redirectUrl: String
) : BaseResponse()
