/*
 * Draws the lazy-list entry at index as an option row titled with that item's name, and a click
 * hands the same item to onItemClick.
 */
package app.wallet.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class LazyItemsContent(
    val items: List<AddCardInput>,
    val onItemClick: (AddCardInput) -> Unit,
    changed: Int
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]

        OptionRow(item.name) {
            onItemClick(item)
        }
    }
}
