package com.garravio.sdk.wallet

import app.wallet.ui.UiEventMarker
import com.squareup.moshi.Json

/**
 * Metadata for a credit card.
 */
internal data class CreditCardPayTypeData(
    @Json(name = "cardBrand") val cardBrand: String = "",
    @Json(name = "cardCode") val cardCode: String = "",
    @Json(name = "firstSix") val firstSix: String = "",
    @Json(name = "lastFour") val lastFour: String = "",
    @Json(name = "issuerBankCode") val issuerBankCode: String = "",
    @Json(name = "issuer") val issuer: String = "",
    @Json(name = "provider") val provider: String = "",
    @Json(name = "canApplyForInstalmentPlan") val canApplyForInstalmentPlan: Boolean = false,
    @Json(name = "coBrandedCardData") val coBrandedCardData: CoBrandedCardData? = null,
): UiEventMarker
