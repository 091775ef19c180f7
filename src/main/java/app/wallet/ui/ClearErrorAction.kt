/*
 * Clears the card screen's error state by writing null through the fragment's view model.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.CardsFragment

/** { errorState.value = null } */
class ClearErrorAction(
    private val owner: CardsFragment,
) : () -> Unit {
    override fun invoke() {
        owner.cardManageViewModel.errorState.value = null
    }
}
