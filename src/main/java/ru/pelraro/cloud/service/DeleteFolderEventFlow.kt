/*
 * Filters an untyped upstream flow down to DeleteFolderEvent values. Only matching instances are
 * forwarded to the downstream collector, in upstream order, and every other item is skipped.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DeleteFolderEvent

internal class DeleteFolderEventFlow(private val flow: Flow<Any>) : Flow<DeleteFolderEvent> {

    override suspend fun collect(collector: FlowCollector<DeleteFolderEvent>) {
        flow.collect {
            if (it is DeleteFolderEvent) {
                collector.emit(it)
            }
        }
    }
}
