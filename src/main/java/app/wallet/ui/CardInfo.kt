package app.wallet.ui

import androidx.compose.ui.graphics.ImageBitmap

/**
 * The in-store pay code card: info is the pay code, image its QR code, countdown the time left.
 */
data class CardInfo(
    val info: String? = null,
    val image: ImageBitmap? = null,
    val countdown: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val isLoading: Boolean = false,
    val cardSelection: CardSelection,
    val onRefresh: () -> Unit,
)

/** The stored-value card chooser: onSelect gets the tapped card's index. */
data class CardSelection(val selectedIndex: Int?, val onSelect: (Int) -> Unit)
