/*
 * A lazy-grid span callback that makes an item fill its whole line by using the scope's
 * maxLineSpan.
 */
package app.wallet.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object GridFullSpanProvider : (LazyGridItemSpanScope) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope) = GridItemSpan(
        scope.maxLineSpan,
    )
}
