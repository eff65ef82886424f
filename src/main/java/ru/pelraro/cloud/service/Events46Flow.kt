package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow that delivers only RenameFileEvent values of the source flow
class Events46Flow(private val flow: Flow<Any?>) : Flow<Any?> {
    /**
     * Wraps each incoming collector separately, so concurrent collections do not share filter
     * state.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        flow.collect(Events46Collector(collector))
}
