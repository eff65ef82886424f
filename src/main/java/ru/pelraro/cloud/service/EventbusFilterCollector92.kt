/*
 * Passes only ResultEvent values to the wrapped collector and silently drops every other value,
 * null included.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ResultEvent

class EventbusFilterCollector92<T>(
        private val collector: FlowCollector<Any>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is ResultEvent) {
            collector.emit(value)
        }
    }
}
