/*
 * Filters an untyped flow down to ExportFailed values; each collect call collects the source flow
 * and emits only ExportFailed instances downstream, skipping null and other types.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ExportFailed

class SubscribeEvents11Flow(
    private val flow: Flow<Any?>
) : Flow<ExportFailed> {
    override suspend fun collect(flowCollector: FlowCollector<ExportFailed>) {
        flow.collect(object : FlowCollector<Any?> {
            override suspend fun emit(subObj: Any?) {
                if (subObj is ExportFailed)
                    flowCollector.emit(subObj)
            }
        })
    }
}
