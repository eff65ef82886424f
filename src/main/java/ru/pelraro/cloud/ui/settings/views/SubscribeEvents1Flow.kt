/*
 * Wraps a flow and forwards only dismiss events and nulls to the collector, dropping every other
 * value.
 */
package ru.pelraro.cloud.ui.settings.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DismissEvent

class SubscribeEvents1Flow constructor(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect {
            // null values are passed on as well
            if (it == null || it is DismissEvent) {
                // The upstream collection stays suspended until the collector returns.
                collector.emit(it)
            }
        }
    }
}
