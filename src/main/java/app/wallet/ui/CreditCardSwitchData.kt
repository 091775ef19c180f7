package app.wallet.ui

/**
 * A data class, so equality compares all four fields, isEnabled included.
 */
data class CreditCardSwitchData(val iconSource: Int, val title: String, val info: String, override val isEnabled: Boolean) : EnabledState<Int>
