/*
 * Passes only null values and EmptyEvent2 instances to the wrapped collector, and drops everything
 * else without error.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.EmptyEvent2

class L2EventFilter<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // null values are forwarded as well
        if (value == null || value is EmptyEvent2) {
            collector.emit(value)
        }
    }
}
