/*
 * Filters an untyped upstream flow down to MoveFileSystemObjectsGroupEvent values and passes them
 * on in arrival order.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.MoveFileSystemObjectsGroupEvent

class MoveFileSystemObjectsGroupFlow(private val upstream: Flow<*>) :
    Flow<MoveFileSystemObjectsGroupEvent> {
    override suspend fun collect(collector: FlowCollector<MoveFileSystemObjectsGroupEvent>) {
        upstream.collect { bus ->
            if (bus is MoveFileSystemObjectsGroupEvent) {
                collector.emit(bus)
            }
        }
    }
}
