/*
 * Wraps an upstream flow so that each collection passes only RefreshEvent values on to the
 * downstream collector, through SubscribeEvents11FlowCollector.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeEvents11Flow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SubscribeEvents11FlowCollector(collector))
    }
}
