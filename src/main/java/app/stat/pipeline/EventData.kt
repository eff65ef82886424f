/*
 * Pairs a serialized event string with the platform it belongs to.
 */
package app.stat.pipeline

public data class EventData(
    val data: String,
    val platform: Platform,
)
