/*
 * Hands the held value to listener.dispatchCEvent, throwing ClassCastException unless it is a
 * SearchCleared.
 */
package ru.pelraro.cloud.service

import ru.pelraro.cloud.service.events.SearchCleared

internal class SubscribeEvents3Action(
    private val value: Any?,
    private val listener: EventbusListener
) {
    suspend operator fun invoke() {
        listener.dispatchCEvent(value as SearchCleared)
    }
}
