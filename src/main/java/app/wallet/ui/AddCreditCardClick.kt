/*
 * No-argument callback that passes the AddCreditCard card type to onAction.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.CardType

class AddCreditCardClick(
    val onAction: (CardType) -> Unit
) : () -> Unit {
    override fun invoke() {
        onAction(CardType.AddCreditCard)
    }
}
