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
        val result = viewModel.repo.loadPayTypes(viewModel.code, viewModel.user.token)

        // Both failure callbacks map to the same fatal code, and reset clears loading whether the
        // call succeeds or fails.
        viewModel.handle(result,
            { _ ->
                viewModel.fatalError.value = FatalErrorCode.SystemFatalError
            },
            {
                viewModel.fatalError.value = FatalErrorCode.SystemFatalError
            },
            reset={
                viewModel.loading.value = false
            }) {
            val cards = arrayListOf<CreditCardItem>()
            // The type is parsed again for each entry. Entries whose type maps to neither credit
            // card nor stored value are dropped.
            it.payTypes.filter { PaymentType.from(it.type) == PaymentType.CreditCard }
                .forEach {
                    // If the payload is not credit card data, the card still appears, with blank
                    // fields.
                    val card = it.data as? CreditCardPayTypeData
                    cards.add(CreditCardItem(
                        issuer = card?.issuer ?: "",
                        default = it.isDefault,
                        issuerBankLogoUrl = card?.issuerBank?.logoUrl,
                        formattedLastFour = "**** ${card?.lastFour ?: "****"}",
                        cardBrand = card?.cardBrand ?: ""))
                }
            viewModel.creditCards.value = cards

            val storedValueData = arrayListOf<StoredValueCard>()
            it.payTypes.filter { PaymentType.from(it.type) == PaymentType.StoredValue }.forEach {
                val card = it.data as? StoredValuePayTypeData

                val currency = Currency.symbolFor(card?.currency)

                // With no amount, the balance reads as the currency code followed by " -".
                val amount = card?.amount?.let {
                    formatAmount(it, currency)
                }
                    ?: "${currency.code} -"

                storedValueData.add(StoredValueCard(
                    name = it.name,
                    cardCode = card?.cardCode ?: "",
                    issuerBankCode = card?.balance ?: "",
                    balance = amount))
            }
            // The list is wrapped before publishing. An empty list is still published.
            viewModel.storedValueCards.value = StoredValueCardsData(storedValueData)
        }
    }
}
