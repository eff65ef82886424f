/*
 * Turns the first ExitReasonEvent found among the session's events into one terminate event. Its
 * params come from the injected mapper plus the reason name. A session with no such event yields
 * an empty list.
 */
package ru.pelraro.appmetricstracker.internal.sender.event.creators

import metrics2.Event
import creator.EventCreator
import creator.EventPayload
import exitreason.ExitReasonEvent
import ru.pelraro.appmetricstracker.internal.session.SessionInfo

/**
 * Creates termination event
 *
 * @property exitReasonMapper mapper that map custom fields from [ExitReasonEvent] to event params
 */
class ExitReasonEventsCreator(
    private val exitReasonMapper: (MutableMap<String, String>, ExitReasonEvent) -> Unit = { _, _ -> }
) : EventCreator() {

    override fun createEvents(sessionInfo: SessionInfo): List<Event> {
        val eventPayload = sessionInfo.events.filterIsInstance<ExitReasonEvent>()
            .firstOrNull()?.let {
                val params = mutableMapOf<String, String>().apply {
                    exitReasonMapper.invoke(this, it)
                    // This is set after the mapper runs, so any "reason" key the mapper writes is
                    // replaced by the enum name.
                    this["reason"] = it.reason.name
                }

                EventPayload(it, params)
            }

        // Only the payload's params reach the sent event, under a fixed name.
        return eventPayload?.let {
            listOf(
                Event(
                    TERMINATE_EVENT_NAME,
                    it.params
                )
            )
        } ?: emptyList()
    }

    private companion object {
        const val TERMINATE_EVENT_NAME = "core.metrics.terminate"
    }
}
