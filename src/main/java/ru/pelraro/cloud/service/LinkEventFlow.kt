/*
 * A flow that collects the wrapped flow on each collect call and delivers only its link events.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LinkEventFlow(
    private val flow: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) = flow.collect(LinkEventFilterCollector(collector))
}
