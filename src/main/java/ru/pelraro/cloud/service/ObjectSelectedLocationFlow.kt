/*
 * Wraps an upstream flow so that its collectors see only ObjectSelected.Location2 values.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObjectSelectedLocationFlow(
    private val upstream: Flow<@JvmSuppressWildcards Any>
) : Flow<@JvmSuppressWildcards Any> {
    override suspend fun collect(collector: FlowCollector<@JvmSuppressWildcards Any>) {
        // Each collect call subscribes to upstream anew, through a fresh filter.
        upstream.collect(ObjectSelectedLocationFilter(collector))
    }
}
