/*
 * Wraps a flow so each collection sees only its progress events, filtered by a new
 * SubscribeEvents3Collector.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscribeEvents3Flow(private val flow: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SubscribeEvents3Collector<Any?>(collector))
    }
}
