package app.analytics.events

import android.content.Context
import t1.AnalyticsStrings
import di.TrackingEventType

/**
 * Analytics event for adding items to cart from the wishlist page
 * Extends BaseTrackingEvent and overrides specific methods
 */
class WishListAddToCartEvent : BaseTrackingEvent() {

    /**
     * Uses the same add-to-cart action and SKU strings as ShoppingCartAddToCartEvent.
     */
    override fun getActionLabel(context: Context): String {
        return context.getString(AnalyticsStrings.ga_action_addshoppingcart)
    }
    override fun getCategoryLabel(context: Context): String {
        // The trace page category is the only label that separates this event from the shopping
        // cart one.
        return context.getString(AnalyticsStrings.ga_category_tracepage)
    }

    override val eventType: TrackingEventType
        get() = TrackingEventType.WishListAddToCart

    override val isTrackable: Boolean
        get() = true

    override fun getSkuActionLabel(context: Context): String  {
        return context.getString(AnalyticsStrings.ga_action_addshoppingcartsku)
    }
}
