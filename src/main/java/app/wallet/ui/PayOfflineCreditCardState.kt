package app.wallet.ui

/**
 * The credit-card part of the pay page; like the stored-value part, an empty state needs no
 * arguments.
 */
data class PayOfflineCreditCardState(
    val cards: List<CreditCardCode>? = null,
    val currentCardIndex: Int? = null,
    val onInstalmentClick: (String) -> Unit = {},
    val onAddCreditCard: () -> Unit = {},
    val onSelect: (Int) -> Unit = {},
)
