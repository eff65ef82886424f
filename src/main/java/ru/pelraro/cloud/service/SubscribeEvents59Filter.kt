/*
 * Wraps a downstream collector and forwards only DeleteStateResultKey values or null, dropping
 * everything else without error.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DeleteStateResultEvent

class SubscribeEvents59Filter<T>(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // null values are passed on as well
        if (value is DeleteStateResultEvent.DeleteStateResultKey || value == null) {
            // Values reach the wrapped collector unchanged and in upstream order.
            collector.emit(value)
        }
    }
}
