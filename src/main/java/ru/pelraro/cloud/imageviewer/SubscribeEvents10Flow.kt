/*
 * Wraps an upstream flow so that each collection passes only FilesSourceEvent values on to the
 * downstream collector, through SubscribeEvents10FlowCollector.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeEvents10Flow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SubscribeEvents10FlowCollector(collector))
    }
}
