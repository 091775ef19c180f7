/*
 * Checks, under Robolectric so that labels can come from an application Context, that the two
 * add-to-cart events report their own event types and are trackable. They share one action label
 * but differ in category label. It also checks that four other events each name their type.
 */
package app.analytics.events

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import di.TrackingEventType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackingEventsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun addToCartEventsGiveTheirLabelsAndAreTracked() {
        val cart = ShoppingCartAddToCartEvent()
        val wish = WishListAddToCartEvent()
        assertEquals(TrackingEventType.ShoppingCartAddToCart, cart.eventType)
        assertEquals(TrackingEventType.WishListAddToCart, wish.eventType)
        assertTrue(cart.isTrackable && wish.isTrackable)
        assertEquals("AddShoppingCart", cart.getActionLabel(context))
        // Compared to each other rather than to a literal, so both add-to-cart paths must keep the
        // same action label.
        assertEquals(cart.getActionLabel(context), wish.getActionLabel(context))
        assertEquals("AddShoppingCartSku", wish.getSkuActionLabel(context))
        assertEquals("ShoppingCartThresholdBuyExtra", cart.getCategoryLabel(context))
        assertEquals("TracePage", wish.getCategoryLabel(context))
    }

    @Test
    fun otherEventsNameTheirType() {
        val events = listOf(HotSaleRankingEvent(), InfoModuleAlbumEvent(), InfoModuleArticleEvent(), InfoModuleVideoEvent())
        // Compared as one ordered list, so a mismatch shows which event's type moved.
        assertEquals(
            listOf(TrackingEventType.HotSaleRankingList, TrackingEventType.InfoModuleAlbum,
                TrackingEventType.InfoModuleArticle, TrackingEventType.InfoModuleVideo),
            events.map { it.eventType })
    }
}
