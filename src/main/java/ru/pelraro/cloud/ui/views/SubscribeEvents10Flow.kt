/*
 * Narrows an untyped flow to SkuTitleEvent: each collect call collects the source flow and passes
 * on only SkuTitleEvent instances, in order, dropping null and every other type.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SkuTitleEvent

class SubscribeEvents10Flow(
    private val flow: Flow<Any?>
) : Flow<SkuTitleEvent> {
    override suspend fun collect(flowCollector: FlowCollector<SkuTitleEvent>) {
        flow.collect(object : FlowCollector<Any?> {
            override suspend fun emit(subObj: Any?) {
                if (subObj is SkuTitleEvent)
                    flowCollector.emit(subObj)
            }
        })
    }
}
