/*
 * Forwards only RenameFailedEvent values to the wrapped collector, and drops null and every other
 * value without error.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.RenameFailedEvent

class RenameFailedEventFilter(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is RenameFailedEvent) {
            collector.emit(value)
        }
    }
}
