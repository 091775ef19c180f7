/*
 * Tracking event whose only override reports the HotSaleRankingList event type.
 */
package app.analytics.events

import di.TrackingEventType

class HotSaleRankingEvent : BaseTrackingEvent() {
    override val eventType: TrackingEventType
        get() = TrackingEventType.HotSaleRankingList
}
