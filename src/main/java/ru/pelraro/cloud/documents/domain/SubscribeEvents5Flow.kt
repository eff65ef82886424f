/*
 * Wraps a flow so that each collect runs it once through SubscribeEvents5FilterCollector, letting
 * only link successes reach the collector.
 */
package ru.pelraro.cloud.documents.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeEvents5Flow(
    private val flow: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(SubscribeEvents5FilterCollector(collector))
    }
}
