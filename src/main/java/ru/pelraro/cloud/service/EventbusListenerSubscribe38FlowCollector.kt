/*
 * Filters emissions, forwarding ThumbPlaceholderEvent values and null to the wrapped collector and
 * silently dropping every other value.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ThumbLoadEvent

class EventbusListenerSubscribe38FlowCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null values are passed on as well
        if (value is ThumbLoadEvent.ThumbPlaceholderEvent || value == null) {
            collector.emit(value)
        }
    }
}
