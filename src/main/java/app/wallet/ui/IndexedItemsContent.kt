/*
 * Draws a stored-value card row for one index of a lazy list, highlighting the row whose index
 * equals selectedIndex; a null selection highlights none.
 */
package app.wallet.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** LazyItemScope.(index: Int) -> itemsIndexed content. */
class IndexedItemsContent(
    private val items: List<StoredValueCard>,
    private val selectedIndex: Int?,
    private val onItemClick: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The click lambda is keyed on the handler and index, so it survives recomposition until
        // either changes.
        StoredValueCardItem(
            card = items[index],
            isSelected = selectedIndex == index,
            onClick = remember(onItemClick, index) { { onItemClick(index) } },
        )
    }
}
