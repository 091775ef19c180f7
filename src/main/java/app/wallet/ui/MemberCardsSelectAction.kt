/*
 * Callback that selects the MemberCards tab through the supplied tab-selection handler.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.CardType

/** { onTabSelected(CardType.MemberCards) } */
class MemberCardsSelectAction(
    private val onTabSelected: (CardType) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onTabSelected(CardType.MemberCards)
    }
}
