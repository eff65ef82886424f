/*
 * Casts the event to ItemDeleted and passes it to onItemDeleted; null or any other type throws.
 */
package ru.pelraro.cloud.service

import ru.pelraro.cloud.service.events.ItemDeleted

class EventbusListener70Handler(
    private val event: Any?,
    private val listener: EventbusListener
) {
    operator fun invoke() {
        val targetEvent = event as ItemDeleted
        listener.onItemDeleted(targetEvent)
    }
}
