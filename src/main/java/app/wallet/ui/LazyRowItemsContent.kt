/*
 * Fills a lazy row. When invoked with the list scope, it adds one entry for each element of items
 * and draws that entry with itemContent, passing both the element's position and its value.
 */
package app.wallet.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class LazyRowItemsContent(
    val items: List<Any?>,
    val itemContent: @Composable (index: Int, item: Any?) -> Unit,
    val userMetaPadding: Int,
    val boxScope: BoxWithConstraintsScope,
    val state: MutableState<Int>
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        // The row shows exactly items.size entries, identified by position only.
        p1.itemsIndexed(items) { index, item -> itemContent(index, item) }
    }
}
