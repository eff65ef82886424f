/*
 * Wraps an upstream flow so that each collection passes only TimestampEvent values on to the
 * downstream collector, through SubscribeEvents1FlowCollector.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeEvents1Flow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SubscribeEvents1FlowCollector(collector))
    }
}
