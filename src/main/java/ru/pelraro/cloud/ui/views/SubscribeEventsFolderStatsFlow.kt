/*
 * Filters a source flow down to FolderRemoveEvent values and re-emits them to the collector,
 * skipping all others.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FolderRemoveEvent

class SubscribeEventsFolderStatsFlow(
    private val source: Flow<Any>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect { event ->
            if (event is FolderRemoveEvent) {
                collector.emit(event)
            }
        }
    }
}
