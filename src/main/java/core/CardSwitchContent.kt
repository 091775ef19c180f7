/*
 * Draws a sheet column whose height is capped at a fraction of the screen: an optional bold title,
 * a scrolling list of card rows, and a confirm button. The picked index lives in remembered state,
 * seeded from selectedIndex. Each tap is reported through onSelect and the final choice through
 * onConfirm. Colours come from selectedItem, or from a default CardUiState when it is null.
 */
package core

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.wallet.ui.CardUiState
import app.wallet.ui.CreditCardSwitchData
import app.wallet.ui.EnabledState
import app.wallet.ui.StoredValueSwitchData
import com.garravio.sdk.wallet.R

/**
 * The card switch sheet's list: a row per card (a disabled one can't be picked), the picked row
 * marked in the theme colour, and a confirm button that hands on the picked index.
 */
@Composable
fun CardSwitchContent(
    sheetHeightFraction: Float,
    selectedItem: CardUiState?,
    title: String?,
    selectedIndex: Int?,
    items: List<EnabledState<*>>?,
    onSelect: (Int) -> Unit,
    onConfirm: (Int) -> Unit,
) {
    // Only the colours of selectedItem are used here; null falls back to the CardUiState defaults.
    val colors = selectedItem ?: CardUiState()
    // An out-of-range start index is dropped: selectedIndex 3 with 2 items starts with nothing
    // picked. remember keeps later taps across recompositions but never rereads a new
    // selectedIndex.
    var picked by remember { mutableStateOf(selectedIndex?.takeIf { it in items.orEmpty().indices }) }
    // Example: an 800dp screen with fraction 0.6 caps the sheet at 480dp.
    val maxHeight = (LocalConfiguration.current.screenHeightDp * sheetHeightFraction).dp
    Column(Modifier.fillMaxWidth().heightIn(max = maxHeight).padding(16.dp)) {
        title?.let { Text(it, fontWeight = FontWeight.Bold) }
        // Weight with fill false lets the list shrink to its content, yet it gives way so the
        // button still fits under the height cap.
        LazyColumn(Modifier.weight(1f, fill = false)) {
            itemsIndexed(items.orEmpty()) { index, item ->
                val textColor = if (item.isEnabled) Color.Black else Color.Gray
                Row(
                    Modifier.fillMaxWidth()
                        .background(if (index == picked) Color(colors.primaryColor).copy(alpha = 0.15f) else Color.Transparent)
                        .clickable(enabled = item.isEnabled) {
                            picked = index
                            // onSelect fires on every tap, before and separately from confirm.
                            onSelect(index)
                        }
                        .padding(12.dp)
                ) {
                    // The when has only these two branches, so a row of any other EnabledState
                    // type renders empty.
                    when (item) {
                        is CreditCardSwitchData -> {
                            Image(painterResource(item.iconSource), contentDescription = null, modifier = Modifier.size(32.dp))
                            Column { Text(item.title, color = textColor); Text(item.info, color = textColor) }
                        }
                        is StoredValueSwitchData -> Column { Text(item.title, color = textColor); Text(item.info, color = textColor) }
                    }
                }
            }
        }
        // Disabled until a row is picked; the click passes the picked index to onConfirm.
        Button(
            onClick = { picked?.let(onConfirm) },
            enabled = picked != null,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color(colors.primaryColor), contentColor = Color(colors.minorColor)),
        ) { Text(stringResource(R.string.card_switch_confirm)) }
    }
}
