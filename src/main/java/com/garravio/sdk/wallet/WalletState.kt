/*
 * The settings reply. settings and result default to empty instances, while cards and
 * verifyCodeSettings stay null when absent. WalletUserInfo is another name for the same class.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.BaseResponse

/**
 * The wallet settings (GET settings): the add-card entries, the verification code rules, the
 * stored-value limits, and the country code shown beside the mobile number.
 */
data class WalletState(
    val cards: WalletCards? = null,
    val verifyCodeSettings: VerificationCodeValidateSettings? = null,
    val settings: StoredValueSettings = StoredValueSettings(),
    @JvmField val result: SettingValue = SettingValue(),
    val payload: String? = null,
) : BaseResponse()

typealias WalletUserInfo = WalletState

/**
 * items defaults to an empty list, so a missing list shows no entries.
 */
data class WalletCards(val items: List<WalletCardEntry> = emptyList())

/** name is shown; number is the entry key sent when a card is added. */
data class WalletCardEntry(val name: String = "", val number: String = "")

/**
 * Each limit defaults to 0 and options to an empty list when the reply omits them.
 */
data class StoredValueSettings(
    val currencyCode: String? = null,
    val upperLimit: Int = 0,
    val lowerLimit: Int = 0,
    val totalLimit: Int = 0,
    val options: List<Int> = emptyList(),
)

data class SettingValue(@JvmField val value: Int = 0)
