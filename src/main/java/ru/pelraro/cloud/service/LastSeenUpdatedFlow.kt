/*
 * Wraps an upstream flow so that each collect call re-collects upstream and passes on only its
 * LastSeenUpdated values, through LastSeenUpdatedFilter.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastSeenUpdatedFlow(private val upstream: Flow<*>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(LastSeenUpdatedFilter(collector))
    }
}
