/*
 * Forwards only FileEvent.TagHolder values to the wrapped collector; null and every other value
 * are dropped without emitting.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileEvent

class EventbusListenerSubscribe39FlowCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value !is FileEvent.TagHolder) {
            return
        }
        collector.emit(value)
    }
}
