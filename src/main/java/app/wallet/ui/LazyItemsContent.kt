package app.wallet.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class LazyItemsContent(
    val items: List<OptionItem>,
    val onItemClick: (OptionItem) -> Unit,
    changed: Int
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]

        OptionRow(item.name) {
            onItemClick(item)
        }
    }
}
