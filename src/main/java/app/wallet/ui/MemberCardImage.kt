package app.wallet.ui

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage

/**
 * A member card's image, loaded from its URL; the default card image shows while it loads and
 * when it fails.
 */
@Composable
fun MemberCardImage(
    card: StoredValueCard,
    height: Dp,
    onClick: () -> Unit,
) {
    val sized: Modifier = Modifier.height(height)
    // remember(onClick) { { onClick() } }: recomposition keeps handing the same lambda to the
    // modifier until onClick changes.
    val remembered = remember(onClick) { { onClick() } }
    val clickable: Modifier = sized.clickableWithoutIndication(onClick = remembered)
    val resourceId: Int = app.wallet.ui.IconResources.member_card_default
    val painterResource: Painter = painterResource(resourceId)
    // Both painters load the same default resource.
    val painterResource2: Painter = painterResource(resourceId)
    AsyncImage(
        card.imageUrl, "", clickable, placeholder = painterResource2, error = painterResource,
        contentScale = ContentScale.FillHeight,
    )
}
