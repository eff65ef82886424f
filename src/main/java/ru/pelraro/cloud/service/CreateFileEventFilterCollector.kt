/*
 * Wraps a downstream collector and forwards only CreateFileEvent values to it, silently dropping
 * every other value, so downstream never sees them.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.CreateFileEvent

class CreateFileEventFilterCollector<T>(
    private val collector: FlowCollector<Any>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Only create-file events are passed on
        if (value is CreateFileEvent) {
            collector.emit(value)
        }
    }
}
