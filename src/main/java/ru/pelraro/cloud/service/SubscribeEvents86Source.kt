package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileSaved

class SubscribeEvents86Source(
    private val flow: Flow<Any>
) : Flow<FileSaved?> {

    /**
     * Only FileSaved instances reach the collector; nulls and other types are dropped.
     */
    override suspend fun collect(collector: FlowCollector<FileSaved?>) {
        flow.collect(
            SubscribeEvents86Filter(collector)
        )
    }
}
