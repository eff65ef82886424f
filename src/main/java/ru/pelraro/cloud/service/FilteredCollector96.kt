/*
 * Passes ParamsEvent values through to the wrapped collector and discards null and every other
 * value.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ParamsEvent

class FilteredCollector96<T>(private val collector: FlowCollector<ParamsEvent>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is ParamsEvent) {
            collector.emit(value)
        }
    }
}
