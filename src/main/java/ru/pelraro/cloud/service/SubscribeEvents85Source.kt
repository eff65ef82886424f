package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DoneEvent

class SubscribeEvents85Source(
    private val flow: Flow<Any>
) : Flow<DoneEvent?> {

    /**
     * Only DoneEvent instances reach the collector; nulls and other types are dropped.
     */
    override suspend fun collect(collector: FlowCollector<DoneEvent?>) {
        flow.collect(
            SubscribeEvents85Filter(collector)
        )
    }
}
