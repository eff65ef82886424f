/*
 * Hands the held value to listener.logout3, throwing ClassCastException unless it is an
 * ExtrasEvent.
 */
package ru.pelraro.cloud.service

import ru.pelraro.cloud.service.events.ExtrasEvent

internal class SubscribeEvents28Action(
    private val value: Any?,
    private val listener: EventbusListener
) {
    suspend operator fun invoke() {
        listener.logout3(value as ExtrasEvent)
    }
}
