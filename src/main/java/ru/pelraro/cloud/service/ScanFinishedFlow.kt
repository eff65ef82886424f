/*
 * Wraps a nullable event flow so that each collect call runs it through ScanFinishedFilter,
 * passing on only ScanFinished events and nulls.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScanFinishedFlow(private val flow: Flow<TypedEvent?>) : Flow<TypedEvent?> {
    override suspend fun collect(collector: FlowCollector<TypedEvent?>) {
        flow.collect(ScanFinishedFilter(collector))
    }
}
