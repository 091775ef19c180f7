/*
 * Fetches currency rates and replaces the repository's rate map with a new HashMap from each
 * entry's first component to its third, the rate to TWD.
 */
package welcomepage

internal class CurrencyRateCoroutine(private val viewModel: WelcomePageViewModel) {
    private val repository = viewModel.repository

    suspend operator fun invoke() {
        val rates = repository.fetchCurrencyRates()
        // If two entries share a key, associate keeps the later entry's rate.
        repository.currencyRateHolder.rateMap = HashMap(rates.associate { (lang, _, currencyToTWDRate) ->
            lang to currencyToTWDRate
        })
    }

}
