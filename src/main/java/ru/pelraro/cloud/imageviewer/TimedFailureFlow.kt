package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.TimedFailure

// Passes on only the TimedFailure values of the source flow.
class TimedFailureFlow(private val source: Flow<Any>) : Flow<Any> {
    /**
     * Values of other types are skipped; downstream sees only TimedFailure, in source order.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect { v ->
            if (v is TimedFailure) collector.emit(v)
        }
    }
}
