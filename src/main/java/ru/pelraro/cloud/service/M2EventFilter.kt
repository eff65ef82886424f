/*
 * Passes only null values and ProgressEvent2 instances to the wrapped collector and drops every
 * other value, so a ProgressEvent2? cast on what it forwards cannot fail.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ProgressEvent2

class M2EventFilter<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // null values are forwarded as well
        if (value == null || value is ProgressEvent2) {
            collector.emit(value)
        }
    }
}
