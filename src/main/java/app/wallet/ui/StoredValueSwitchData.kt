package app.wallet.ui

/** A stored-value card as the card-switch sheet lists it. */
data class StoredValueSwitchData(val title: String, val info: String, val enabled: Boolean) : EnabledState<String> {
    /**
     * The sheet asks this to decide whether the entry can be picked.
     */
    override fun isEnabled() = enabled
}
