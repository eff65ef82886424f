package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ResetEvent2

class ResetEvent2Filter(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    /**
     * Unlike the other filters, null is forwarded, so collectors must handle null as well as
     * ResetEvent2.
     */
    override suspend fun emit(value: Any?) {
        // The event type is nullable here, so null values pass the filter too
        if (value == null || value is ResetEvent2)
            collector.emit(value)
    }
}
