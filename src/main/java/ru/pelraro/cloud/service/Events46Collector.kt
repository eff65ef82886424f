package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.RenameFileEvent

// Passes only RenameFileEvent values on to the wrapped collector
class Events46Collector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    /**
     * Only RenameFileEvent passes; null and every other type are dropped quietly, never reaching
     * the wrapped collector.
     */
    override suspend fun emit(value: Any?) {
        if (value is RenameFileEvent) {
            collector.emit(value)
        }
    }
}
