package app.analytics.events

import di.TrackingEventType

/**
 * Analytics event for the info module article
 */
class InfoModuleArticleEvent : BaseTrackingEvent() {
    /**
     * Overrides only the event type. Everything else is inherited.
     */
    override val eventType: TrackingEventType
        get() = TrackingEventType.InfoModuleArticle
}
