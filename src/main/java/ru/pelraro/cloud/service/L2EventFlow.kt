/*
 * Wraps a source flow so that each collector sees only its null and EmptyEvent2 values.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class L2EventFlow(private val source: Flow<@JvmSuppressWildcards Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(L2EventFilter(collector))
    }
}
