/*
 * Draws card management as one lazy list: a row per ScreenState in cardList, then an item per
 * AddCardInput in cards. It keeps no state; each tap goes out through a callback, so the caller
 * decides what setting a default, deleting and adding a card do.
 */
package sdkcore

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.wallet.ui.AddCardInput
import app.wallet.ui.BoundCallbackLambda
import app.wallet.ui.BoundInvokeLambda
import app.wallet.ui.CardUiState
import app.wallet.ui.LazyItemsContent
import app.wallet.ui.ScreenState
import app.wallet.ui.cardBrandIcon
import com.garravio.sdk.wallet.R

/**
 * Card management: the user's credit cards (the default one marked, the others can be made
 * default; each can be removed), then the gateways a card can be added through. Back is the
 * toolbar's, so onBack is not used here.
 */
@Composable
fun PaymentScreen(
    cards: List<AddCardInput>?,
    cardList: List<ScreenState>,
    uiState: CardUiState,
    onCardStore: (String) -> Unit,
    onCardChange: (ScreenState) -> Unit,
    onBack: () -> Unit,
    onGrantRequest: (ScreenState) -> Unit,
) {
    // A null cards list shows no add-card items; cardList, by contrast, must be non-null.
    val entries = cards.orEmpty()
    LazyColumn(Modifier.fillMaxSize()) {
        items(cardList.size) {
            val card = cardList[it]
            Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // brand is nullable here; a null brand passes null to cardBrandIcon and gives a
                // null content description.
                Image(cardBrandIcon(card.brand), card.brand?.name)
                Text("${card.issuer} ${card.number}", Modifier.weight(1f).padding(horizontal = 8.dp))
                // The selected card shows a plain label and no set-default action, so tapping the
                // default card's label does nothing.
                if (card.isSelected) {
                    Text(stringResource(R.string.credit_card_default), color = Color(uiState.bodyColor))
                } else {
                    // The click handler is built from onCardChange together with this row's card,
                    // so the callback is tied to the tapped card rather than an index.
                    Text(
                        stringResource(R.string.credit_card_set_default),
                        Modifier.clickable(onClick = BoundCallbackLambda(onCardChange, card)),
                        Color(uiState.primaryColor),
                    )
                }
                // Delete appears on every row, the default card included. It goes out through
                // onGrantRequest; nothing is removed here.
                Text(
                    stringResource(R.string.credit_card_delete),
                    Modifier.clickable(onClick = BoundInvokeLambda(onGrantRequest, card)).padding(start = 12.dp),
                )
            }
        }
        // Each add-card item is drawn by LazyItemsContent, and a tap passes only that entry's
        // cardNumber to onCardStore.
        items(entries.size) { LazyItemsContent(entries, { entry -> onCardStore(entry.cardNumber) }, 0)(this, it) }
    }
}
