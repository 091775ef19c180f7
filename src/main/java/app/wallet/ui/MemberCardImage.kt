package app.wallet.ui

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.PainterResources_androidKt
import g.m_2
import kotlin.jvm.internal.Lambda

/**
 * Compose content for a member card image. flags is accepted but never read.
 */
class MemberCardImage(
    private val card: StoredValueCard,
    private val height: Float,
    private val onClick: () -> Unit,
    @Suppress("UNUSED_PARAMETER") flags: Int,
) : Lambda<Unit>(2), Function2<Any, Any, Unit> {
    override fun invoke(p1: Any, p2: Any) {
        val composer = p1 as Composer
        val treeValue = (p2 as Number).toInt()
        // When the masked flag bits equal 2 and the composer reports skipping, the previous output
        // is kept and nothing is drawn again.
        if ((treeValue and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val sized: Modifier = SizeKt.height_3ABfNKs(androidx.compose.ui.Modifier.Companion, height)
            // remember(onClick) { { onClick() } }
            val clickAction = onClick
            composer.startReplaceableGroup(1157296644)
            val changed = composer.changed(clickAction)
            var remembered = composer.rememberedValue()
            // The wrapper is rebuilt only when onClick changed or nothing is remembered yet, so
            // recomposition keeps handing the same lambda to the modifier.
            if (changed || remembered == Composer.Empty) {
                remembered = { clickAction() }
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val clickable: Modifier = sized.withClick(onClick = remembered as () -> Unit)
            val resourceId: Int = app.wallet.ui.IconResources.member_card_default
            val painterResource: Painter = PainterResources_androidKt.painterResource(resourceId, composer, 0)
            // Both painters load the same default resource.
            val painterResource2: Painter = PainterResources_androidKt.painterResource(resourceId, composer, 0)
            m_2.b(
                card.imageUrl, "", clickable, painterResource2, painterResource, null,
                null, null, null, null, ContentScale.FillHeight, 0.0f, null,
                0, composer, 36912, 6, 15328
            )
        }
    }
}
