/*
 * Wraps a flow so that collectors see only its OperationCancelled values and nulls, through
 * OperationCancelledFilter.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OperationCancelledFlow(private val flow: Flow<Any?>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(OperationCancelledFilter(collector))
    }

}
