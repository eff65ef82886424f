/*
 * Lets only ScanFinished events and nulls through to the wrapped collector. Every other non-null
 * event is dropped.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ScanFinished

internal class ScanFinishedFilter<T : TypedEvent?>(private val collector: FlowCollector<T>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null events are passed on as well
        if (value == null || value is ScanFinished) collector.emit(value)
    }
}
