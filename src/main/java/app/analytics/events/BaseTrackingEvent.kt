/*
 * A subclass that overrides only eventType reports three empty labels and stays untracked; the
 * getters never use their Context.
 */
package app.analytics.events

import android.content.Context
import di.TrackingEventType

/**
 * Base of the analytics events: a tracker reads the event type, whether it is tracked, and its
 * labels. An event overrides what it reports; the rest stays empty and untracked.
 */
abstract class BaseTrackingEvent {
    abstract val eventType: TrackingEventType

    open val isTrackable: Boolean
        get() = false

    open fun getActionLabel(context: Context): String = ""

    open fun getCategoryLabel(context: Context): String = ""

    open fun getSkuActionLabel(context: Context): String = ""
}
