/*
 * Passes one event to EventbusListener.handleRevisionNameEvent; a value that is not a
 * RevisionNameEvent throws ClassCastException at the cast.
 */
package ru.pelraro.cloud.service

import ru.pelraro.cloud.service.events.RevisionNameEvent

internal class RevisionNameEventHandler(private val event: Any, private val listener: EventbusListener) {
    suspend operator fun invoke() {
        EventbusListener.handleRevisionNameEvent(listener, event as RevisionNameEvent)
    }
}
