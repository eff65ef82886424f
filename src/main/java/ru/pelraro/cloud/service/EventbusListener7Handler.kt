/*
 * Casts the event to FileUploadEvent and passes it to onUploadRequested; null or any other type
 * throws.
 */
package ru.pelraro.cloud.service

import ru.pelraro.cloud.service.events.FileUploadEvent

class EventbusListener7Handler(
    private val event: Any?,
    private val listener: EventbusListener
) {
    operator fun invoke() {
        val targetEvent = event as FileUploadEvent
        listener.onUploadRequested(targetEvent)
    }
}
