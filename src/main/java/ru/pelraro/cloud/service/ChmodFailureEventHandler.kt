/*
 * Passes one event to EventbusListener.handleChmodFailureEvent; a value that is not a
 * ChmodFailureEvent throws ClassCastException at the cast.
 */
package ru.pelraro.cloud.service

import ru.pelraro.cloud.service.events.ChmodFailureEvent

internal class ChmodFailureEventHandler(private val event: Any, private val listener: EventbusListener) {
    suspend operator fun invoke() {
        EventbusListener.handleChmodFailureEvent(listener, event as ChmodFailureEvent)
    }
}
