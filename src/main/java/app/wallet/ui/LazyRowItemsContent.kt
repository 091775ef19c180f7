package app.wallet.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
class LazyRowItemsContent(
    val items: List<Any?>,
    val itemContent: @Composable (index: Int, item: Any?) -> Unit,
    val userMetaPadding: Int,
    val boxScope: BoxWithConstraintsScope,
    val state: MutableState<Int>
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        // The row shows exactly items.size entries, read once per list build.
        val size = items.size
        // A null key makes items identified by position only.
        val key: ((index: Int) -> Any)? = null

        // Both casts are unchecked, so a mismatched lambda signature fails when called, not at
        // compile time.
        p1.items(
            size, key,
            ListItemAccessLambda(items) as (Int) -> Any,
            composableLambdaInstance(
                -1091073711, true,
                LazyRowItemContent(items, itemContent, userMetaPadding, boxScope, items, state)
            ) as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
