/*
 * Passes one event to EventbusListener.handleChmodSuccessEvent; a value that is not a
 * ChmodSuccessEvent throws ClassCastException at the cast.
 */
package ru.pelraro.cloud.service

import ru.pelraro.cloud.service.events.ChmodSuccessEvent

internal class ChmodSuccessEventHandler(private val event: Any, private val listener: EventbusListener) {
    suspend operator fun invoke() {
        EventbusListener.handleChmodSuccessEvent(listener, event as ChmodSuccessEvent)
    }
}
