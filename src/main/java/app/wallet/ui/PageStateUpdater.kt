/*
 * Page-change handler for the stored-value screen that records the new card index in page state
 * and then recomputes the amount.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.StoredValueFragment

/** { index -> pageState.value = (pageState.value ?: defaultState).copy(currentCardIndex = index); updateAmountState() } */
class PageStateUpdater(
    private val screen: StoredValueFragment,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val viewModel = screen.storedValueViewModel
        // Falls back to defaultState when no page state has been set yet.
        val current = viewModel.pageState.value ?: viewModel.defaultState
        viewModel.pageState.value = current.copy(currentCardIndex = index)
        viewModel.updateAmountState()
    }
}
