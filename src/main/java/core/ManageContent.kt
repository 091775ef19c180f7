/*
 * Draws the wallet home as one lazy grid of three columns: headings, a row of stored-value cards,
 * the credit cards, then the tool tiles. It holds no state of its own. Everything arrives as
 * parameters, and taps leave through callbacks: onSelect gets a stored card's index, onCardClick
 * gets nothing, and navigate gets a tool's ManageNavigateType.
 */
package core

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.wallet.ui.CardUiState
import app.wallet.ui.GridFullSpanProvider
import app.wallet.ui.IndexedItemsContent
import app.wallet.ui.LazyGridItemsLambda
import app.wallet.ui.ManageCreditCard
import app.wallet.ui.StoredValueCardsData
import app.wallet.ui.ToolDataItem
import app.wallet.ui.cardBrandIcon
import com.garravio.sdk.wallet.CardBrand
import com.garravio.sdk.wallet.ManageNavigateType
import com.garravio.sdk.wallet.R

/** The wallet home's tools, in grid order. */
val manageTools = listOf(
    ToolDataItem(R.drawable.icon_manage_tool, R.string.manage_tool_pay_offline, ManageNavigateType.PayOffline),
    ToolDataItem(R.drawable.icon_manage_tool, R.string.manage_tool_card_manage, ManageNavigateType.CreditCardManage),
    ToolDataItem(R.drawable.icon_manage_tool, R.string.manage_tool_add_card, ManageNavigateType.AddCreditCard),
    ToolDataItem(R.drawable.icon_manage_tool, R.string.manage_tool_trades_history, ManageNavigateType.TradesHistory),
    ToolDataItem(R.drawable.icon_manage_tool, R.string.manage_tool_member_cards, ManageNavigateType.MemberCards),
    ToolDataItem(R.drawable.icon_manage_tool, R.string.manage_tool_settings, ManageNavigateType.Settings),
)

/**
 * The wallet home: the stored-value cards in a row (a tap selects one), the credit cards (a tap
 * opens card management) and the tool grid.
 */
@Composable
fun ManageContent(
    state: CardUiState,
    card: StoredValueCardsData?,
    onSelect: (Int) -> Unit,
    cards: List<ManageCreditCard>,
    navigate: (ManageNavigateType) -> Unit,
    onCardClick: () -> Unit,
) {
    // A null card yields an empty list, so the stored-value row still renders, just empty, instead
    // of failing.
    val stored = card?.list.orEmpty()
    // Three fixed columns. The tool tiles give no span and so take one cell each, three to a row;
    // six tools make two rows. The credit-card rows span maxLineSpan, the full width.
    LazyVerticalGrid(GridCells.Fixed(3), Modifier.fillMaxSize().background(Color.White)) {
        item(span = GridFullSpanProvider) {
            // Color reads primaryColor as a packed ARGB value, so the alpha byte must be set; an
            // alpha of 0 draws the heading invisible.
            Text(stringResource(R.string.manage_stored_value), Modifier.padding(12.dp), Color(state.primaryColor))
        }
        item(span = GridFullSpanProvider) {
            // Each stored card's cell is built by IndexedItemsContent from the list, the selected
            // index and onSelect, then invoked with this item scope and the position. The selected
            // index is null when card is null.
            LazyRow { items(stored.size) { IndexedItemsContent(stored, card?.selectedIndex, onSelect)(this, it) } }
        }
        item(span = GridFullSpanProvider) {
            Text(stringResource(R.string.manage_credit_card), Modifier.padding(12.dp), Color(state.primaryColor))
        }
        // The whole row is clickable, but onCardClick takes no argument, so every card row leads
        // to the same action whichever card was tapped.
        items(cards.size, span = { GridItemSpan(maxLineSpan) }) {
            val item = cards[it]
            Row(Modifier.clickable(onClick = onCardClick).padding(12.dp)) {
                // The brand string goes through CardBrand's fromName to pick the icon, and the raw
                // string is reused as the image's content description.
                Image(cardBrandIcon(CardBrand.companion.fromName(item.cardBrand)), item.cardBrand)
                Text("${item.issuer} ${item.formattedLastFour}", Modifier.padding(horizontal = 8.dp))
                // The label follows each card's own default flag, so if several cards were
                // flagged, each would show it.
                if (item.default) Text(stringResource(R.string.credit_card_default), color = Color(state.bodyColor))
            }
        }
        // Tool tiles come last, in manageTools' order. Adding an entry to manageTools adds a tile
        // whose tap sends that entry's type to navigate.
        items(manageTools.size) { LazyGridItemsLambda(manageTools) { tool -> navigate(tool.type) }(this, it) }
    }
}
