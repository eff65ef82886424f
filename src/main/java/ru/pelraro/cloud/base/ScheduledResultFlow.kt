/*
 * Turns an untyped source flow into a flow of scheduled-result events by collecting the source
 * through a filter that keeps only that type.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ScheduledResultEvent

internal class ScheduledResultFlow(
    private val source: Flow<Any>
): Flow<ScheduledResultEvent> {
    override suspend fun collect(collector: FlowCollector<ScheduledResultEvent>) {
        source.collect(
            ScheduledResultFilterCollector(collector)
        )
    }
}
