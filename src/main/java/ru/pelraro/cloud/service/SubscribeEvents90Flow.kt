/*
 * Exposes only the TokenReceived values of a source flow.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Subscribe to [ru.pelraro.cloud.service.events.TokenReceived] events
 */
class SubscribeEvents90Flow(
    private val flow: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Each collect call wraps the caller's collector in a new filter and collects the source
        // again.
        flow.collect(SubscribeEvents90Collector(collector))
    }
}
