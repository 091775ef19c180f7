/*
 * Pairs the list of payment options with whether a valid card exists.
 */
package app.wallet.ui

data class TransactionPaymentMethod(
    val hasValidCreditCard: Boolean,
    val methods: List<SettingsState>
)
