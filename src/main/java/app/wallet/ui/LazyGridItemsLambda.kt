/*
 * Renders the tool at the given index as a ToolItem whose image and title come from the item's
 * first two components.
 */
package app.wallet.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

class LazyGridItemsLambda(
    private val items: List<ToolDataItem>,
    private val onItemClick: (ToolDataItem) -> Unit,
) {
    @Composable
    operator fun invoke(gridItem: LazyGridItemScope, index: Int) {
        val item = items[index]
        val (imageResId, titleResId) = item
        val title = stringResource(titleResId)
        // Keyed on the callback and the item, so recompositions reuse one click lambda until
        // either of them changes.
        val onClick = remember(onItemClick, item) { { onItemClick(item) } }
        ToolItem(drawableInt = imageResId, title = title, onClick = onClick)
    }
}
