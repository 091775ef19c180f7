package app.wallet.ui

import com.garravio.sdk.wallet.Currency

/**
 * UI state for choosing a card and a deposit amount within the deposit limits.
 */
data class StoredValueOnlineState(
    val cards: List<CreditCardItem>? = null,
    val currentCardIndex: Int? = null,
    val currency: Currency? = null,
    val depositAmount: Int? = null,
    val upperLimit: Amount? = null,
    val lowerLimit: Amount? = null,
    val totalLimit: Amount? = null,
    val isOverTotalLimit: Boolean = false,
    val options: List<Amount> = emptyList(),
    val appendDigit: (Int) -> Unit = {},
    val backDigit: () -> Unit = {},
    val onOptionClick: (Int) -> Unit = {},
    val onAddCardClick: () -> Unit = {},
    val onStoredCardSwitchClick: () -> Unit = {},
    val onCreditCardSwitchClick: () -> Unit = {},
    val onConfirmClick: () -> Unit = {}
) {
    /** True when an entered amount lies outside the limits or the total limit is exceeded. */
    val isAmountInvalid: Boolean =
        depositAmount?.let { amount ->
            if (upperLimit == null || lowerLimit == null) {
                // Without both limits, only the total limit can make an amount invalid; a null
                // amount is never invalid.
                isOverTotalLimit
            } else {
                (amount > upperLimit.amount || amount < lowerLimit.amount) || isOverTotalLimit
            }
        } ?: false

    /** True when a valid amount is entered and at least one card is present. */
    val canConfirm: Boolean =
        depositAmount != null &&
            (
                if (upperLimit == null || lowerLimit == null) {
                    // Also needs at least one card, so this can be false while isAmountInvalid is
                    // false.
                    !isOverTotalLimit
                } else {
                    // Limits are inclusive: with lower 100 and upper 500, both 100 and 500 pass
                    // and 501 fails.
                    depositAmount <= upperLimit.amount &&
                        depositAmount >= lowerLimit.amount &&
                        !isOverTotalLimit
                }
                ) &&
            !cards.isNullOrEmpty()

    /** True when the upper limit is below the total limit. */
    val hasRemainingLimit: Boolean =
        upperLimit != null && totalLimit != null && upperLimit.amount < totalLimit.amount
}
