/*
 * Wraps a source flow so that each collector receives only its ProgressEvent values, with nulls
 * removed.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProgressEventFlow(private val source: Flow<@JvmSuppressWildcards Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ProgressEventFilter(collector))
    }
}
