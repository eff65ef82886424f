/*
 * Narrows an untyped upstream flow to its CountEvent items, and each collect call collects the
 * upstream again.
 */
package ru.pelraro.cloud.documents.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.CountEvent

internal class CountEventsFlow(
    private val flow: Flow<Any?>
) : Flow<CountEvent> {
    override suspend fun collect(collector: FlowCollector<CountEvent>) {
        flow.collect {
            // Nulls and items of other types are dropped silently.
            when (it) {
                is CountEvent -> collector.emit(it)
            }
        }
    }
}
