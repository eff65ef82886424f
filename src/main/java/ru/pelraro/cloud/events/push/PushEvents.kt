/*
 * Reduces a list of events when a new one arrives. For a TaggedEvent, any earlier event with the
 * same analytic and notification tags is dropped and the new one is appended. The result keeps
 * only TaggedEvents. Any other event leaves the list unchanged.
 */
package ru.pelraro.cloud.events.push

import ru.pelraro.cloud.utils.appevents.Event

val reducerLastForTag: (List<Event>, Event) -> List<Event> = { events, newEvent ->
    when (newEvent) {
        is TaggedEvent -> {
            (events.filterIsInstance<TaggedEvent>()
                .filterNot { it.analyticTag == newEvent.analyticTag && it.notificationTag == newEvent.notificationTag }
                .filterIsInstance<Event>() + newEvent)
        }
        else -> events
    }
}
