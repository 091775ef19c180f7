package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/**
 * Payload for a new passcode flow step.
 */
data class NewPasscodeData(
    @Json(name = "newPasscode") val newPasscode: String,
    @Json(name = "isConfirmation") val isConfirmation: Boolean,
    @Json(name = "grant") val grant: GrantData,
)
