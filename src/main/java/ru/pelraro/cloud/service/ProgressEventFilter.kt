/*
 * Forwards only ProgressEvent instances to the wrapped collector; unlike the L2 and M2 filters, it
 * also drops null.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ProgressEvent

class ProgressEventFilter<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is ProgressEvent) {
            collector.emit(value)
        }
    }
}
