/*
 * Tracking event for adding to cart that supplies its own labels from AnalyticsStrings. The action
 * label uses the add-to-cart string and the category label uses the threshold buy-extra string.
 * isTrackable is fixed to true.
 */
package app.analytics.events

import android.content.Context
import t1.AnalyticsStrings
import di.TrackingEventType

/**
 * Analytics event for adding items to the shopping cart
 */
class ShoppingCartAddToCartEvent : BaseTrackingEvent() {

    override fun getActionLabel(context: Context): String {
        return context.getString(AnalyticsStrings.ga_action_addshoppingcart)
    }

    override fun getCategoryLabel(context: Context): String {
        return context.getString(AnalyticsStrings.ga_category_shoppingcart_threshold_buyextra)
    }

    override val eventType: TrackingEventType
        get() = TrackingEventType.ShoppingCartAddToCart


    override val isTrackable: Boolean
        get() = true

    /**
     * The SKU-level action label uses the SKU add-to-cart string instead of the plain add-to-cart
     * one.
     */
    override fun getSkuActionLabel(context: Context): String  {
        return context.getString(AnalyticsStrings.ga_action_addshoppingcartsku)
    }
}
