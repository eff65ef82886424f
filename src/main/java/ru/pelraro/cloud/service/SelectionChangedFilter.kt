/*
 * Passes a value to the wrapped collector only when it is a SelectionChanged and drops every other
 * value without emitting it.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SelectionChanged

class SelectionChangedFilter<T : Any>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is SelectionChanged) {
            collector.emit(value)
        }
    }
}
