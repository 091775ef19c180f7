/*
 * Holds fetched rates: one record per language, and a mutable language-to-rate map that stays
 * empty until filled.
 */
package welcomepage

/** A rate from the shop's backend: for a language, its currency and what one unit of it is in TWD. */
data class CurrencyRate(val lang: String, val currency: String, val currencyToTWDRate: Double)

/** The rates by language, as the welcome page last fetched them. */
class CurrencyRateHolder {
    var rateMap: HashMap<String, Double> = HashMap()
}
