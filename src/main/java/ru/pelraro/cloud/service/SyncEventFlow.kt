/*
 * Narrows an untyped flow to its TimestampHolder items, skipping nulls and any other value, and
 * passes each match on in upstream order.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SyncEvent2.TimestampHolder

class SyncEventFlow(private val flow: Flow<Any?>) : Flow<TimestampHolder> {
    override suspend fun collect(collector: FlowCollector<TimestampHolder>) {
        flow.collect {
            if (it is TimestampHolder) {
                collector.emit(it)
            }
        }
    }
}
