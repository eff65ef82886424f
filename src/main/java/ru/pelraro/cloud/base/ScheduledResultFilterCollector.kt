/*
 * Takes values of any type and passes only scheduled-result events on to the wrapped collector;
 * every other value is dropped silently.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ScheduledResultEvent

internal class ScheduledResultFilterCollector(
    private val collector: FlowCollector<ScheduledResultEvent>
): FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is ScheduledResultEvent) {
            collector.emit(value)
        }
    }
}
