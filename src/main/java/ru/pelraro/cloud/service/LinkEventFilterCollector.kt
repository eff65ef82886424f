/*
 * Wraps a downstream collector and forwards only FileUploadEvent.LinkEvent values to it, silently
 * dropping every other value, so downstream never sees them.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileUploadEvent

class LinkEventFilterCollector<T>(
    private val collector: FlowCollector<Any>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Only link events are passed on
        if (value is FileUploadEvent.LinkEvent) {
            collector.emit(value)
        }
    }
}
