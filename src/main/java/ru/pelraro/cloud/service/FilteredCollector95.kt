/*
 * Forwards only PathEvent values to the wrapped collector, silently dropping null and every other
 * type.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.PathEvent

class FilteredCollector95<T>(private val collector: FlowCollector<PathEvent>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is PathEvent) {
            collector.emit(value)
        }
    }
}
