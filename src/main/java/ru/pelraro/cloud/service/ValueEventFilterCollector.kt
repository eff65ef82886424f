/*
 * Passes only ValueEvent instances to the wrapped collector; nulls and other values are discarded.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ValueEvent

class ValueEventFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        if (value is ValueEvent) {
            collector.emit(value)
        }
    }
}
