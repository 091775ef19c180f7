package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/**
 * Passcode and whether it is the confirmation entry
 */
data class PasscodeData(
    @Json(name = "passcode") val passcode: String,
    @Json(name = "isConfirmation") val isConfirmation: Boolean
)
