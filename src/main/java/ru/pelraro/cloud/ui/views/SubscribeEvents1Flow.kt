/*
 * Keeps only RetryEvent values from an untyped flow; collecting it collects the source and
 * forwards matching items downstream in order, while null and other types are discarded.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.RetryEvent

class SubscribeEvents1Flow(
    private val flow: Flow<Any?>
) : Flow<RetryEvent> {
    override suspend fun collect(flowCollector: FlowCollector<RetryEvent>) {
        flow.collect(object : FlowCollector<Any?> {
            override suspend fun emit(subObj: Any?) {
                if (subObj is RetryEvent)
                    flowCollector.emit(subObj)
            }
        })
    }
}
