/*
 * Narrows an upstream flow to ResetEvent2 values; unlike the other event flows here, nulls pass
 * through.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResetEvent2Flow(
    private val upstream: Flow<@JvmSuppressWildcards Any?>
) : Flow<@JvmSuppressWildcards Any?> {
    override suspend fun collect(collector: FlowCollector<@JvmSuppressWildcards Any?>) {
        // Upstream runs once for each collect call.
        upstream.collect(ResetEvent2Filter(collector))
    }
}
