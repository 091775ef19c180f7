/*
 * Draws the passcode keypad as a three-column lazy grid: a full-width header, twelve key cells,
 * then two optional full-width text entries. Key taps are reported only through onDigit and
 * onDelete. The caller keeps the entered digits and passes their count back as length, so the dots
 * change only when the caller recomposes with a new length. The two extra entries take their
 * visibility and click handlers from PasscodeEntryState.
 */
package app.wallet.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garravio.sdk.wallet.R

/**
 * Shown on the last key. A tap on it calls onDelete instead of onDigit.
 */
private const val DELETE_KEY = "⌫"
/**
 * The twelve keys fill four rows of three, and the empty entry is the blank cell to the left of 0.
 */
private val KEYS = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE_KEY)

/**
 * The six-digit keypad: title, one dot per digit entered, the error, the keys, then the
 * forgotten-passcode (0) and biometrics (1) entries.
 */
@Composable
fun PasscodeKeypad(
    title: String,
    length: Int,
    error: String?,
    primaryColor: Int,
    state: PasscodeEntryState,
    onDigit: (String) -> Unit,
    onDelete: () -> Unit,
) {
    // The header and the two entries span maxLineSpan, so each takes a full row while the keys
    // take one cell each.
    LazyVerticalGrid(GridCells.Fixed(3), Modifier.fillMaxSize().padding(16.dp)) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(title, fontSize = 18.sp)
                // For example, length 2 gives "●●○○○○". length must stay between 0 and 6, because
                // repeat needs a non-negative count.
                Text("●".repeat(length) + "○".repeat(6 - length), color = Color(primaryColor), fontSize = 24.sp, modifier = Modifier.padding(12.dp))
                if (error != null) Text(error, color = Color(0xFFD32F2F), textAlign = TextAlign.Center)
            }
        }
        items(KEYS) { key ->
            Box(
                Modifier.height(56.dp).clickable(enabled = key.isNotEmpty()) { if (key == DELETE_KEY) onDelete() else onDigit(key) },
                contentAlignment = Alignment.Center,
            ) { Text(key, fontSize = 22.sp) }
        }
        item(span = { GridItemSpan(maxLineSpan) }) { PasscodeEntry(0, state) }
        item(span = { GridItemSpan(maxLineSpan) }) { PasscodeEntry(1, state) }
    }
}

/** Entry 0 is "forgot passcode", any other the biometrics entry; each shows only when its flag is set. */
@Composable
fun PasscodeEntry(index: Int, state: PasscodeEntryState) {
    // Index 0 reads hasForgetEntry; every other index reads hasBiometricsEntry, so the same rule
    // picks both the text and the click handler below.
    val shown = if (index == 0) state.hasForgetEntry else state.hasBiometricsEntry
    if (!shown) return
    Text(
        stringResource(if (index == 0) R.string.passcode_forget else R.string.passcode_biometrics),
        Modifier.fillMaxWidth().clickable(onClick = if (index == 0) state.onForgetClick else state.onBiometricsClick).padding(12.dp),
        textAlign = TextAlign.Center,
    )
}
