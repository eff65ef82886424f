/*
 * Narrows an untyped upstream flow to its ProgressEvent items, which is the type
 * ProgressEventsDispatchCollector takes.
 */
package ru.pelraro.cloud.documents.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ProgressEvent

internal class ProgressEventsFlow(
    private val flow: Flow<Any?>
) : Flow<ProgressEvent> {
    override suspend fun collect(collector: FlowCollector<ProgressEvent>) {
        flow.collect {
            // Nulls and items of other types are dropped, so no cast fails downstream.
            when(it) {
                is ProgressEvent -> collector.emit(it)
            }
        }
    }
}
