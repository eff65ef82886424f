package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DeleteErrorEvent

// Passes on only the DeleteErrorEvent values of the source flow.
class DeleteErrorEventFlow(private val source: Flow<Any>) : Flow<Any> {
    /**
     * Non-matching values are dropped silently; an empty source or one with no DeleteErrorEvent
     * completes without emitting.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect { v ->
            if (v is DeleteErrorEvent) collector.emit(v)
        }
    }
}
