/*
 * Builds a tab indicator modifier that slides and resizes a bar under a tab. The bar is centred
 * within the given tab position, and its width and horizontal offset each animate over 250 ms with
 * fast-out-slow-in easing whenever their targets change.
 */
package app.wallet.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class TabIndicatorModifier(
    private val tabWidth: Float,
    private val tabPosition: TabPosition,
) {
    @Composable
    fun invoke(modifier: Modifier): Modifier {
        val targetWidth = tabWidth.dp
        // The Float tabWidth is read directly as dp, so 40f gives a 40 dp bar.
        val widthAnim = animateDpAsState(targetWidth, animationSpec = tween(250, easing = FastOutSlowInEasing))
        // Centring example: a tab spanning 0 to 100 dp with a 40 dp bar gives (0 + 100 - 40) / 2 =
        // 30 dp.
        val offsetTarget = (tabPosition.left + tabPosition.right - tabWidth.dp) / 2
        val offsetAnim = animateDpAsState(offsetTarget, animationSpec = tween(250, easing = FastOutSlowInEasing))
        // wrapContentSize pins the bar to the bottom-start corner, so the offset is measured from
        // the row's left edge.
        var m = modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.BottomStart)
            .offset(offsetAnim.value, 0.dp)
            .width(widthAnim.value)
        return m
    }
}
