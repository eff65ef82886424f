/*
 * Wraps an upstream flow so collecting it forwards SessionExpired values and nulls, dropping
 * everything else.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Upstream events narrowed to SessionExpired, nulls included.
class SubscribeEvents77InlinedSubscribe1(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call starts its own upstream collection.
        upstream.collect(SubscribeEvents77InlinedSubscribe1Collector(collector))
    }
}
