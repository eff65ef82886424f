/*
 * Narrows an untyped upstream flow to FileDownloaded2 events, in upstream order.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileDownloaded2

class FileDownloaded2Flow(private val upstream: Flow<*>) : Flow<FileDownloaded2> {
    override suspend fun collect(collector: FlowCollector<FileDownloaded2>) {
        upstream.collect { bus ->
            if (bus is FileDownloaded2) {
                collector.emit(bus)
            }
        }
    }
}
