/*
 * Passes only DownloadFailed values on to the wrapped collector and drops all others; the cast to
 * the erased T is not checked here.
 */
package ru.pelraro.cloud.service.notifications

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DownloadFailed

class DownloadFailedCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        if (value is DownloadFailed)
            collector.emit(value as T)
    }
}
