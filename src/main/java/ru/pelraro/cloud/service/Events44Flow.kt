package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow that delivers only SnapshotFlagEvent values of the source flow
class Events44Flow(private val flow: Flow<Any?>) : Flow<Any?> {
    /**
     * Each collection wraps the new collector in a fresh filter, so no state is shared between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        flow.collect(Events44Collector(collector))
}
