package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.MessageEvent2

// Passes only MessageEvent2 values on to the downstream collector.
class MessageEventFilter(private val downstream: FlowCollector<MessageEvent2?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value fails the is-check, so nulls are dropped even though downstream accepts
        // MessageEvent2?.
        if (value is MessageEvent2) {
            downstream.emit(value)
        }
    }
}
