package ru.pelraro.cloud.service

import ru.pelraro.cloud.service.events.DownloadResumed

class EventbusListener71Handler(
    private val event: Any?,
    private val listener: EventbusListener
) {
    operator fun invoke() {
        // A null passed on by the filter is skipped here, and
        // any other type throws ClassCastException.
        if (event == null) return
        val targetEvent = event as DownloadResumed
        listener.onDownloadResumed(targetEvent)
    }
}
