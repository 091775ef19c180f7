/*
 * Pairs two integer ids, drawableInt and titleId, with a CardType.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.CardType

data class ToolDataItem(
    val drawableInt: Int,
    val titleId: Int,
    val type: CardType,
)
