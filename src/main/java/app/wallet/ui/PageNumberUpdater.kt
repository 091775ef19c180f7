/*
 * A page-change callback that stores the new page as currentCardIndex in the StoredValueFragment
 * view model's page state.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.StoredValueFragment

internal class PageNumberUpdater(
    private val fragment: StoredValueFragment
) : (Int) -> Unit {

    override fun invoke(page: Int) {
        with(fragment.storedValueViewModel) {
            val currentState = pageState.value ?: defaultState
            val online = currentState.onlineState
            // When onlineState is null, the safe-call copy leaves it null, so the page index is
            // not recorded.
            pageState.value = currentState.copy(
                onlineState = online?.copy(currentCardIndex = page)
            )
        }
    }
}
