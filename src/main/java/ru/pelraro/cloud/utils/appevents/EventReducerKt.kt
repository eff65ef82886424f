/*
 * Reducers take the stored event list and a new event and return the list to keep: append, ignore,
 * keep only the new event, or append only when none is present.
 */
package ru.pelraro.cloud.utils.appevents

import ru.pelraro.cloud.service.longrunning.downloading.multiple.LoggerFunc

private val logger = LoggerFunc("app_events_reducers")

val AllowAll: (List<Event>, Event) -> List<Event> = { events, newEvent ->
    events + newEvent
}

val NoSave: (List<Event>, Event) -> List<Event> = { events, _ ->
    events
}

val ReplaceAllReducer: (List<Event>, Event) -> List<Event> = { events, newEvent ->
    logger.log("replace all before $events")
    val new = listOf(newEvent)
    logger.log("replace all after $events")
    new
}

val OnlyOne: (List<Event>, Event) -> List<Event> = { events, newEvent ->
    logger.log("only one before $events")
    val firstFind = events.find {
        // Matching is by the new event's runtime class, so a stored instance of a subclass also
        // counts as already present.
        newEvent::class.java.isInstance(it)
    }

    val new = if (firstFind == null) {
        events + newEvent
    } else {
        events
    }
    logger.log("only one after $events")
    new
}
