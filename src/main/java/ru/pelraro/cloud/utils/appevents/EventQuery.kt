/*
 * Holds event types to match, a since value defaulting to 0, and a predicate over events.
 */
package ru.pelraro.cloud.utils.appevents

class EventQuery (
    internal val events: Set<EventType>,
    internal val since: Long = 0L,
    internal val checker: (List<Event>) -> Boolean
)
