/*
 * Passes SessionEnded values and also null values to the wrapped collector and drops every other
 * value.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SessionEnded

class SessionEndedFilter<T : Any?>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value == null || value is SessionEnded) {
            collector.emit(value)
        }
    }
}
