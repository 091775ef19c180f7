/*
 * Turns vertical drags on a scrollbar into scroll-position changes. Each drag delta is multiplied
 * by scale, so the thumb can move the content by more than the finger does.
 */
package app.wallet.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/* -------- 拖拽滚动条 -------- */
class ScrollbarDragCoroutine(
    private val enabled: Boolean,
    private val scrollState: androidx.compose.foundation.ScrollState,
    private val scale: Float,
    private val coroutineScope: CoroutineScope
) {
    suspend fun invoke(pointerScope: PointerInputScope) {
        // When disabled, this returns at once and registers no drag handling. When enabled,
        // detectDragGestures keeps this call suspended while gestures are handled.
        if (enabled) pointerScope.detectDragGestures { change, dragAmount ->
            change.consume()
            // Example: with value 100, dragAmount.y 10 and scale 2.5, the target is 125f, which
            // rounds to 125.
            val target = scrollState.value + dragAmount.y * scale
            // The drag callback is not a suspend function, so each scrollTo runs in its own
            // launched coroutine.
            coroutineScope.launch { scrollState.scrollTo(target.roundToInt()) }
        }
    }
}
