/*
 * Wraps a flow so that collectors receive only BaseEvent values and nulls, filtered by
 * BaseEventFlowCollector.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BaseEventFlow(
    private val flow: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(BaseEventFlowCollector(collector))
    }
}
