/*
 * Filters emitted values by their runtime type and forwards the matches to the wrapped collector.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FolderRenamed

// Passes on only FolderRenamed events
class EventbusSubscribeFlow30Collector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other value is dropped without suspending or raising an error.
        if (value is FolderRenamed) {
            collector.emit(value)
        }
    }
}
