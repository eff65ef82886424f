/*
 * Forwards only MessageEvent instances to the wrapped collector; nulls and all other values are
 * silently dropped.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.MessageEvent

class MessageEventFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        if (value is MessageEvent) {
            collector.emit(value)
        }
    }
}
