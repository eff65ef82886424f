/*
 * Wraps an upstream flow so that collecting it forwards only FlagChanged values to the given
 * collector.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Upstream events narrowed to FlagChanged.
class SubscribeEvents75InlinedSubscribe1(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Every collect call starts its own collection of the upstream flow.
        upstream.collect(SubscribeEvents75InlinedSubscribe1Collector(collector))
    }
}
