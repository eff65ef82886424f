/*
 * Filters emitted values by their runtime type, forwarding only the nested Offset2 type to the
 * wrapped collector.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ObjectSelected

// Passes on only Offset2 events
class EventbusSubscribeFlow32Collector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the nested Offset2 type matches, so other Location2 values are dropped without
        // suspending.
        if (value is ObjectSelected.Location2.Offset2) {
            collector.emit(value)
        }
    }
}
