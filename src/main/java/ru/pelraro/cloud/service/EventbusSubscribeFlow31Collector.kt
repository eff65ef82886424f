/*
 * Filters emitted values by their runtime type and forwards the matches to the wrapped collector.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ObjectSelected

// Passes on only ObjectSnapshot events
class EventbusSubscribeFlow31Collector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other value, including other ObjectSelected types, is dropped without suspending.
        if (value is ObjectSelected.ObjectSnapshot) {
            collector.emit(value)
        }
    }
}
