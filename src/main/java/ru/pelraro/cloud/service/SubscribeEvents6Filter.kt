/*
 * Forwards only FileUploadEvent.ShareEvent values to the wrapped collector and drops null and
 * everything else, matching the cast in SubscribeEvents6Collector.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileUploadEvent

class SubscribeEvents6Filter<T>(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is FileUploadEvent.ShareEvent) {
            collector.emit(value)
        }
    }
}
