package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow that delivers only MultipleDownloadFilesEvent values of the source flow
class Events45Flow(private val flow: Flow<Any?>) : Flow<Any?> {
    /**
     * A new filtering collector is built per collect call, keeping separate collections
     * independent of each other.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) =
        flow.collect(Events45Collector(collector))
}
