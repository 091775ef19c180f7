package app.wallet.ui

/** The theme colours a screen's cards are drawn in; the defaults are WalletColor's. */
data class CardUiState(
    val primaryColor: Int = 0xFF333333.toInt(),
    val minorColor: Int = 0xFFFFFFFF.toInt(),
    val bodyColor: Int = 0xFFFF5353.toInt(),
)
