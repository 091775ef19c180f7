package app.wallet.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/** LazyGridItemScope.() -> PasscodeEntry(index, state). */
class GridItemContent(
    private val index: Int,
    private val state: PasscodeEntryState,
) : @Composable LazyGridItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        // The grid scope is unused; only index and state shape the entry.
        PasscodeEntry(index, state)
    }
}
