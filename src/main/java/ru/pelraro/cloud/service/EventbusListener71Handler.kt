package ru.pelraro.cloud.service

import ru.pelraro.cloud.service.events.DownloadResumed

class EventbusListener71Handler(
    private val event: Any?,
    private val listener: EventbusListener
) {
    operator fun invoke() {
        // Non-null cast: a null passed on by the filter throws a NullPointerException here, and
        // any other type throws ClassCastException.
        val targetEvent = event as DownloadResumed
        listener.onDownloadResumed(targetEvent)
    }
}
