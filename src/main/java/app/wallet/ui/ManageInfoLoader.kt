/*
 * Loads the user's payment methods through the view model's repo and fills the view model's card
 * lists for display. getInfo passes the result to handleResult. The trailing block receives the
 * loaded data and splits its payTypes into credit-card and stored-value entries, each mapped to a
 * display model with fallbacks for missing fields. The two callbacks before onFinally both set
 * fatalError to SystemFatalError. onFinally clears loading.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.CreditCardPayTypeData
import com.garravio.sdk.wallet.FatalErrorCode
import com.garravio.sdk.wallet.PaymentType
import com.garravio.sdk.wallet.StoredValuePayTypeData
import com.garravio.sdk.wallet.Currency
import app.wallet.ui.CoroutineUtils.formatAmount

internal class ManageInfoLoader(
    private val viewModel: ManageViewModel
) {
    suspend fun getInfo() {
        val result = viewModel.repo.getPaymentMethods(viewModel.accessToken, viewModel.user.userId)

        viewModel.handleResult(result,
            { _ ->
                viewModel.fatalError.value = FatalErrorCode.SystemFatalError
            },
            {
                viewModel.fatalError.value = FatalErrorCode.SystemFatalError
            },
            onFinally={
                viewModel.loading.value = false
            }) {
            val cards = arrayListOf<ManageCreditCard>()
            // An entry whose payTypeData is not CreditCardPayTypeData still produces a row, with
            // an empty issuer and brand and "**** ****" as its masked number.
            it.payTypes.filter { PaymentType.companion.fromName(it.payType) == PaymentType.CreditCard }
                .forEach {
                    val card = it.payTypeData as? CreditCardPayTypeData
                    cards.add(ManageCreditCard(
                        issuer = card?.issuer ?: "",
                        default = it.isDefault,
                        formattedLastFour = "**** ${card?.lastFour ?: "****"}",
                        cardBrand = card?.cardBrand ?: ""))
                }
            // The list replaces the previous value and is not merged with it, so an empty result
            // clears the shown cards.
            viewModel.creditCards.value = cards

            val storedValueData = arrayListOf<StoredValueCard>()
            it.payTypes.filter { PaymentType.companion.fromName(it.payType) == PaymentType.StoredValue }.forEach {
                val card = it.payTypeData as? StoredValuePayTypeData

                val currency = Currency.companion.fromName(card?.currency)

                // With no amount, the balance falls back to the currency code plus a dash; for
                // example, a code of X gives "X -".
                val amount = card?.amount?.let {
                    formatAmount(it, currency)
                }
                    ?: "${currency.code} -"

                storedValueData.add(StoredValueCard(
                    name = card?.title ?: "",
                    cardCode = card?.cardCode ?: "",
                    imageUrl = card?.imageUrl ?: "",
                    balance = amount))
            }
            viewModel.storedValueCards.value = StoredValueCardsData(storedValueData)
        }
    }
}
