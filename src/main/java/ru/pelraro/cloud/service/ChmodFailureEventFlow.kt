/*
 * Wraps a flow so that each collection receives only its ChmodFailureEvent values, routed through
 * ChmodFailureEventFilter.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChmodFailureEventFlow(
    private val flow: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(ChmodFailureEventFilter(collector))
    }
}
