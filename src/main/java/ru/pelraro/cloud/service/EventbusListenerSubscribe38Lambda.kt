/*
 * Hands the value, cast to a nullable ThumbPlaceholderEvent, to
 * EventbusListener.dispatchThumbPlaceholderEvent; null passes the cast, while other types throw.
 */
package ru.pelraro.cloud.service

import ru.pelraro.cloud.service.events.ThumbLoadEvent

class EventbusListenerSubscribe38Lambda(
    private val value: Any?,
    private val listener: EventbusListener
) {
    fun dispatch() {
        EventbusListener.dispatchThumbPlaceholderEvent(
            listener,
            value as ThumbLoadEvent.ThumbPlaceholderEvent?
        )
    }
}
