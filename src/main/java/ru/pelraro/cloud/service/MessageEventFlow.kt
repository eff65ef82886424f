/*
 * Narrows an untyped upstream flow to its MessageEvent2 values, collecting the upstream anew on
 * each collect call.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.MessageEvent2

class MessageEventFlow (private val upstream: Flow<Any?>) : Flow<MessageEvent2?> {
    override suspend fun collect(collector: FlowCollector<MessageEvent2?>) {
        // Nulls fail the filter's is check and never arrive.
        upstream.collect(MessageEventFilter(collector))
    }
}
