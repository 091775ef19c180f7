package app.wallet.ui

import android.graphics.Color
import com.garravio.sdk.wallet.WalletBranding

/** The theme colours a screen's cards are drawn in; the defaults are WalletColor's. */
data class CardUiState(
    val primaryColor: Int = 0xFF333333.toInt(),
    val minorColor: Int = 0xFFFFFFFF.toInt(),
    val bodyColor: Int = 0xFFFF5353.toInt(),
)

/** The branding's colours for a screen's content, as CardsObserver maps them (highlightColor is bodyColor). */
fun WalletBranding.cardUiState() = CardUiState(
    Color.parseColor(walletColor.primaryColor), Color.parseColor(walletColor.minorColor), Color.parseColor(walletColor.highlightColor),
)
