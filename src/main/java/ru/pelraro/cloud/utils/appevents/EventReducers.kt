/*
 * Defines four ways to fold a newly raised event into the current event list of its type: always
 * append, append only when no instance of its class is present, ignore the event, or replace the
 * whole list with it. None changes its input list. EventType2 defaults to replaceReducer and
 * registers the chosen reducer with ReducerRegistry.
 */
package ru.pelraro.cloud.utils.appevents

import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger

object EventReducers {

    private val log = TaggedLogger("app_events_reducers")

    val singleReducer: (List<Event>, Event) -> List<Event> = {
        events:List<Event>, newEvent:Event -> appendIfAbsent(events, newEvent)
    }
    val keepReducer: (List<Event>, Event) -> List<Event> = {
        events:List<Event>, newEvent:Event -> keep(events, newEvent)
    }
    val replaceReducer: (List<Event>, Event) -> List<Event> = {
        events:List<Event>, newEvent:Event -> replaceAll(events, newEvent)
    }
    val appendReducer: (List<Event>, Event) -> List<Event> = {
        events:List<Event>, newEvent:Event -> append(events, newEvent)
    }

    private fun append(events: List<Event>, newEvent: Event): List<Event> {
        return events + newEvent
    }

    /**
     * The new event is dropped, so the earliest stored events win.
     */
    private fun keep(events: List<Event>, newEvent: Event): List<Event> {
        return events
    }

    // Appends the event unless the list already holds an instance of its class
    private fun appendIfAbsent(events: List<Event>, newEvent: Event): List<Event> {
        log.logDebug("only one before $events")
        // isInstance also matches subclasses, so an existing instance of a subclass of the new
        // event's class blocks the append too.
        return (if (events.find { newEvent::class.java.isInstance(it) } == null) {
            events + newEvent
        } else {
            events
        }).apply { log.logDebug("only one after $events") }
    }

    private fun replaceAll(events: List<Event>, newEvent: Event): List<Event> {
        log.logDebug("replace all before $events")
        // Earlier events are dropped, so the result always holds exactly one event.
        return (listOf(newEvent)).apply { log.logDebug("replace all after $events") }
    }
}
