/*
 * Wraps an analytics event name and its string-to-string data map as an AnalyticsEvent, returning
 * both from the base-class overrides, and gives it value semantics: two instances with equal name
 * and equal map are equal and hash alike.
 */
package app.appupdate

import app.analytics.AnalyticsEvent

class AppUpdateAnalyticsEvent(
    val eventName: String,
    val eventData: Map<String, String>,
) : AnalyticsEvent() {

    override fun eventData(): Map<String, String> = eventData

    override fun eventName(): String = eventName

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is AppUpdateAnalyticsEvent)
            return false
        if (eventName != other.eventName)
            return false
        if (eventData != other.eventData)
            return false
        return true
    }

    override fun hashCode(): Int {
        var result = eventName.hashCode()
        // The 31 multiplier mixes the name hash with the map hash, covering the same two fields
        // that equals compares.
        result = 31 * result + eventData.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppUpdateAnalyticsEvent(eventName=$eventName, eventData=$eventData)"
    }
}
