/*
 * Forwards only ProgressEvent2 values to the wrapped collector and silently drops every other
 * emitted value.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ProgressEvent2

class SubscribeEvents5FlowCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is ProgressEvent2) collector.emit(value)
    }
}
