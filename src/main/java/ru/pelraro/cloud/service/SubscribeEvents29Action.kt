package ru.pelraro.cloud.service

import ru.pelraro.cloud.service.events.ExtrasEvent

internal class SubscribeEvents29Action(
    private val value: Any?,
    private val listener: EventbusListener
) {
    /**
     * The cast throws for null, which the preceding filter lets through.
     */
    suspend operator fun invoke() {
        listener.forwardToP3(value as ExtrasEvent)
    }
}
