package app.wallet.ui

/**
 * A data class, so equality compares all four fields, enabled included.
 */
data class CreditCardSwitchData(val iconSource: Int, val title: String, val info: String, val enabled: Boolean) : EnabledState<Int> {
    override fun isEnabled() = enabled
}
