/*
 * Small Compose building blocks for wallet lists. Each draws fixed-size content and forwards the
 * tap to the onClick it is given, without keeping any state.
 */
package app.wallet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** A tool of the wallet home: its icon over its title. */
@Composable
fun ToolItem(drawableInt: Int, title: String, onClick: () -> Unit) {
    // Because clickable comes before padding, the 12dp padding is part of the tappable area.
    Column(Modifier.clickable(onClick = onClick).padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The title doubles as the image's content description, so screen readers announce the
        // same text that is shown.
        Image(painterResource(drawableInt), title, Modifier.size(32.dp))
        Text(title)
    }
}

/** A stored-value card: its image, name and balance; the selected one on a grey backdrop. */
@Composable
fun StoredValueCardItem(card: StoredValueCard, isSelected: Boolean, onClick: () -> Unit) {
    // The background comes after width and padding, so the grey fills only the area inside the 8dp
    // padding.
    Column(Modifier.width(200.dp).padding(8.dp).background(if (isSelected) Color(0xFFE0E0E0) else Color.Transparent)) {
        // Only the image gets onClick. The column itself has no click handler, so taps on the name
        // or balance do nothing.
        MemberCardImage(card, 100.dp, onClick)
        Text(card.name)
        Text(card.balance)
    }
}

/** A line of a list that runs onClick when tapped. */
@Composable
fun OptionRow(name: String, onClick: () -> Unit) {
    // Clickable comes before padding, so the whole full-width row, padding included, responds to
    // taps.
    Text(name, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp))
}
