/*
 * Holds the offline stored-value pay screen's cards, selected index, pay code, list scroll state
 * and callbacks; callbacks default to no-ops.
 */
package app.wallet.ui

import androidx.compose.foundation.lazy.LazyListState

data class PayOfflineStoredValueState(
    val cards: List<StoredCardCode>? = null,
    val currentCardIndex: Int? = null,
    val payCode: String? = null,
    val listState: LazyListState = LazyListState(),
    val onSelect: (Int) -> Unit = {},
    val onEntryClick: (StoredCardCode) -> Unit = {}
)
