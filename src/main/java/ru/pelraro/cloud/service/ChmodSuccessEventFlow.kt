/*
 * Wraps a flow so that each collection receives only its ChmodSuccessEvent values, routed through
 * ChmodSuccessEventFilter.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChmodSuccessEventFlow(
    private val flow: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(ChmodSuccessEventFilter(collector))
    }
}
