package ru.pelraro.cloud.service

import ru.pelraro.cloud.service.events.ExtrasEvent

internal class SubscribeEvents29Action(
    private val value: Any?,
    private val listener: EventbusListener
) {
    /**
     * Null values, which the preceding filter lets through, are skipped.
     */
    suspend operator fun invoke() {
        if (value == null) return
        listener.forwardToP3(value as ExtrasEvent)
    }
}
