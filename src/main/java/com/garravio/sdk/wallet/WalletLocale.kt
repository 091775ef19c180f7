/*
 * Maps a locale setting string to an entry. Hyphens become underscores, then the result is
 * compared with the entry name.
 */
package com.garravio.sdk.wallet

/** The wallet's display languages; the setting "garravio.locale" names one, e.g. "en-US" or "zh_TW". */
enum class WalletLocale(val languageCode: String, val countryCode: String) {
    EN_US("en", "US"),
    ZH_TW("zh", "TW");

    companion object {
        /** Matches "language-COUNTRY" or "language_COUNTRY" ignoring case; null when none does. */
        fun fromCode(code: String): WalletLocale? =
            entries.firstOrNull { it.name.equals(code.replace('-', '_'), ignoreCase = true) }
    }
}
