/*
 * Holds stored-value state: pay mode, cards, selected index, offline and online details, and a
 * mode-switch callback.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PayMode

data class StoredValueState(
    val type: PayMode? = null,
    val cards: List<CardItem>? = null,
    val currentCardIndex: Int? = null,
    val offlineState: CardInfo?,
    val onlineState: StoredValueOnlineState?,
    val onTypeSwitch: (PayMode) -> Unit,
) {
    /**
     * Null when cards or currentCardIndex is null or the index is out of range; index 2 with two
     * cards gives null.
     */
    val currentCard: CardItem? = cards?.let { cardList ->
        currentCardIndex?.let { cardList.getOrNull(it) }
    }
}
