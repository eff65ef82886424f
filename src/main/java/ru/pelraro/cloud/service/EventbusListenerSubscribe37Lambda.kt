/*
 * Hands the value, cast to ResetEvent2, to EventbusListener.dispatchResetEvent; null or another
 * type makes the cast throw.
 */
package ru.pelraro.cloud.service

import ru.pelraro.cloud.service.events.ResetEvent2

class EventbusListenerSubscribe37Lambda(
    private val value: Any?,
    private val listener: EventbusListener
) {
    fun dispatch() {
        EventbusListener.dispatchResetEvent(
            listener,
            value as ResetEvent2
        )
    }
}
