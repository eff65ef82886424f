/*
 * Narrows a source flow to its MutableNameEvent values.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Subscribe to [ru.pelraro.cloud.service.events.MutableNameEvent] events
 */
class SubscribeEvents9Flow(
    private val flow: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Every collection builds its own filter around the caller's collector and collects the
        // source again.
        flow.collect(SubscribeEvents9Collector(collector))
    }
}
