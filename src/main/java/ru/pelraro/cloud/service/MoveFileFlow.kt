/*
 * Re-emits only the MoveFileEvent values of an untyped upstream flow, keeping their order.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.MoveFileEvent

class MoveFileFlow(private val upstream: Flow<*>) : Flow<MoveFileEvent> {
    override suspend fun collect(collector: FlowCollector<MoveFileEvent>) {
        upstream.collect { bus ->
            if (bus is MoveFileEvent) {
                collector.emit(bus)
            }
        }
    }
}
