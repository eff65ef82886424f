package ru.pelraro.cloud.events.push

/**
 * An event about one shown notification: its notification id and the tag analytics reports it under.
 */
interface TaggedEvent {
    val notificationTag: Int
    val analyticTag: String
}
