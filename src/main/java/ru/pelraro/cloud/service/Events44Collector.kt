package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SnapshotFlagEvent

// Passes only SnapshotFlagEvent values on to the wrapped collector
class Events44Collector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    /**
     * Values of any other type, including null, are dropped without error, so the downstream
     * collector never sees them.
     */
    override suspend fun emit(value: Any?) {
        if (value is SnapshotFlagEvent) {
            collector.emit(value)
        }
    }
}
