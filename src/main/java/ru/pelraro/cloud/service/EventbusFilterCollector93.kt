/*
 * Passes only DetailsEvent values to the wrapped collector and silently drops every other value,
 * null included.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DetailsEvent

class EventbusFilterCollector93<T>(
        private val collector: FlowCollector<Any>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is DetailsEvent) {
            collector.emit(value)
        }
    }
}
