/*
 * Wraps the source flow so each collect call runs the source with SubscribeEvents3Filter in front.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeEvents3Flow(
    private val source: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(SubscribeEvents3Filter(collector))
    }
}
