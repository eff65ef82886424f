/*
 * Hands the value, cast to FileEvent.TagHolder, to EventbusListener.dispatchCancelDownloadEvent;
 * null or another type makes the cast throw.
 */
package ru.pelraro.cloud.service

import ru.pelraro.cloud.service.events.FileEvent

class EventbusListenerSubscribe39Lambda(
    private val value: Any?,
    private val listener: EventbusListener
) {
    fun dispatch() {
        EventbusListener.dispatchCancelDownloadEvent(
            listener,
            value as FileEvent.TagHolder
        )
    }
}
