/*
 * Renders the stored-value page in Compose from a StoredValueState supplied by the caller. Each
 * button only calls a callback carried in that state, so the page keeps no state itself.
 * state.type decides which half is drawn: the in-store half reads offlineState, the online half
 * reads onlineState, and a null one draws nothing below the card line.
 */
package walletui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.wallet.ui.CardUiState
import app.wallet.ui.CoroutineUtils
import app.wallet.ui.StoredValueState
import com.garravio.sdk.wallet.PayMode
import com.garravio.sdk.wallet.R

/**
 * The stored-value page: the in-store / online switch, the chosen stored-value card, then either
 * the pay code (in store) or the top-up amount, credit card and confirm button (online).
 */
@Composable
fun StoredValueContent(colors: CardUiState, state: StoredValueState?) {
    // A null state draws nothing at all, not even the white background.
    if (state == null) return
    val buttonColors = ButtonDefaults.buttonColors(backgroundColor = Color(colors.primaryColor), contentColor = Color(colors.minorColor))
    Column(Modifier.fillMaxSize().background(Color.White).verticalScroll(rememberScrollState()).padding(16.dp)) {
        Row {
            // One button per PayMode value, labelled with the enum name as it stands. The current
            // mode's button is disabled, so tapping it can't fire onTypeSwitch again.
            PayMode.values().forEach { mode ->
                TextButton(onClick = { state.onTypeSwitch(mode) }, enabled = state.type != mode) { Text(mode.name) }
            }
        }
        state.currentCard?.let { card ->
            Text(card.title)
            Text(CoroutineUtils.formatAmount(card.amount, card.currency))
        }
        // The else branch draws nothing for any other type.
        when (state.type) {
            PayMode.Instore -> state.offlineState?.let { code ->
                Row {
                    // Cards are selected by their position in state.cards through the in-store
                    // state's cardSelection; the current card's button is disabled.
                    state.cards?.forEachIndexed { index, card ->
                        TextButton(onClick = { code.cardSelection.onSelect(index) }, enabled = index != state.currentCardIndex) { Text(card.title) }
                    }
                }
                // The image, info and countdown each appear only when non-null; info also serves
                // as the image's content description.
                code.image?.let { Image(it, contentDescription = code.info, modifier = Modifier.size(240.dp)) }
                code.info?.let { Text(it) }
                code.countdown?.let { Text(it) }
                TextButton(onClick = code.onRefresh) { Text(stringResource(R.string.stored_value_refresh)) }
            }
            PayMode.Online -> state.onlineState?.let { online ->
                TextButton(onClick = online.onStoredCardSwitchClick) { Text(stringResource(R.string.stored_value_switch_card)) }
                // Formatted with the currency when both the amount and the currency are known,
                // shown as the raw number when only the amount is, and shown as - when no amount
                // is entered.
                Text(online.depositAmount?.let { amount -> online.currency?.let { CoroutineUtils.formatAmount(amount, it) } ?: "$amount" } ?: "-")
                if (online.isAmountInvalid) {
                    // Shown only while the amount is out of range: the limits' texts are joined by
                    // " - ", skipping a missing one, so a lower limit alone shows just its own
                    // text.
                    Text(listOfNotNull(online.lowerLimit?.text, online.upperLimit?.text).joinToString(" - "), color = Color(colors.bodyColor))
                }
                // Preset options pass their amount to onOptionClick. Below them, chunked(5) lays
                // out digits 0 to 9 in two rows, 0–4 and 5–9, and each digit calls appendDigit.
                Row { online.options.forEach { option -> TextButton(onClick = { online.onOptionClick(option.amount) }) { Text(option.text) } } }
                (0..9).chunked(5).forEach { digits ->
                    Row { digits.forEach { digit -> TextButton(onClick = { online.appendDigit(digit) }) { Text("$digit") } } }
                }
                TextButton(onClick = online.backDigit) { Text("⌫") }
                // A null currentCardIndex, or one outside cards, gives null, so the add-card
                // button shows instead of a card.
                val creditCard = online.currentCardIndex?.let { online.cards?.getOrNull(it) }
                if (creditCard != null) {
                    TextButton(onClick = online.onCreditCardSwitchClick) { Text("${creditCard.issuer} ${creditCard.lastFour}") }
                } else {
                    TextButton(onClick = online.onAddCardClick) { Text(stringResource(R.string.pay_offline_add_credit_card)) }
                }
                // Tapping does nothing while canConfirm is false, because the button is disabled.
                Button(onClick = online.onConfirmClick, enabled = online.canConfirm, colors = buttonColors) { Text(stringResource(R.string.stored_value_confirm)) }
            }
            else -> Unit
        }
    }
}
