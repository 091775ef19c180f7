/*
 * Callback that clears the fragment's selected card, then resets its card-management view model.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.CardsFragment

class ResetStateAction(
    private val fragment: CardsFragment
) : () -> Unit {

    override fun invoke() {
        fragment.cardManageViewModel.selectedCardUuid = null
        fragment.cardManageViewModel.reset()
    }
}
