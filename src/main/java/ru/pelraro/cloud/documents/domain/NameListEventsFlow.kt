/*
 * Narrows an untyped upstream flow to its NameListEvent items and emits them in upstream order on
 * the collector's own coroutine.
 */
package ru.pelraro.cloud.documents.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.NameListEvent

internal class NameListEventsFlow(
    private val flow: Flow<Any?>
) : Flow<NameListEvent> {
    override suspend fun collect(collector: FlowCollector<NameListEvent>) {
        flow.collect {
            // Nulls and items of other types are dropped without error.
            when (it) {
                is NameListEvent -> collector.emit(it)
            }
        }
    }
}
