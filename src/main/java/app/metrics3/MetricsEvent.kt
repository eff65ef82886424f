/*
 * Describes one metrics event as a name, string data and a timestamp, which is set to the current
 * time unless one is given.
 */
package app.metrics3

class MetricsEvent(
    val eventName: String,
    val eventData: Map<String, String>,
    val eventTime: Long,
) {
    constructor(eventName: String, eventData: Map<String, String>) :
            this(eventName, eventData, System.currentTimeMillis())

    /**
     * Ignores eventTime, so the same name and data logged at different times compare equal;
     * hashCode matches this by hashing only those two fields.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is MetricsEvent -> false
            eventName != other.eventName -> false
            eventData != other.eventData -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = eventName.hashCode()
        result = 31 * result + eventData.hashCode()
        return result
    }
}
