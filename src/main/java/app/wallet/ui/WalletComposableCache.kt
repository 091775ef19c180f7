/*
 * Holds one reusable grid-item composable that fills a lazy grid cell with an empty 40 dp tall
 * spacer.
 */
package app.wallet.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object WalletComposableCache {
    /**
     * Kept in an object, so every use shares this one lambda.
     */
    internal val itemComposable: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(Modifier.height(40.dp))
    }
}
