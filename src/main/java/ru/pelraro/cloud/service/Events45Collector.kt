package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.MultipleDownloadFilesEvent

// Passes only MultipleDownloadFilesEvent values on to the wrapped collector
class Events45Collector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    /**
     * Anything not a MultipleDownloadFilesEvent, null included, is silently skipped rather than
     * passed downstream or rejected.
     */
    override suspend fun emit(value: Any?) {
        if (value is MultipleDownloadFilesEvent) {
            collector.emit(value)
        }
    }
}
