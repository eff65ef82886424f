/*
 * Restricts an upstream flow to SizeReport values by routing it through SizeReportFilter.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SizeReportFlow(
    private val upstream: Flow<@JvmSuppressWildcards Any>
) : Flow<@JvmSuppressWildcards Any> {
    override suspend fun collect(collector: FlowCollector<@JvmSuppressWildcards Any>) {
        // Upstream runs once for each collect call.
        upstream.collect(SizeReportFilter(collector))
    }
}
