/*
 * Passes only DownloadFilesBatch values on to the wrapped collector and drops everything else, so
 * a mixed event stream can feed a typed collector.
 */
package ru.pelraro.cloud.service.notifications

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DownloadFilesBatch

class DownloadFilesBatchCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        if (value is DownloadFilesBatch) {
            collector.emit(value as T)
        }
    }
}
