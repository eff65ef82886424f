/*
 * Exposes a Flow<Any?> as StartEvent? through StartEventFilter, which passes null and StartEvent
 * values and drops the rest.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.StartEvent

class StartEventFlow(private val flow: Flow<Any?>) : Flow<StartEvent?> {
    override suspend fun collect(collector: FlowCollector<StartEvent?>) {
        flow.collect(StartEventFilter(collector))
    }
}
