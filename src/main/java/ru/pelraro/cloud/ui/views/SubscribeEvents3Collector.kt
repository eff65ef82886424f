/*
 * Filters an untyped event stream down to progress events, dropping every other value.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ProgressEvent

/** Passes on only [ProgressEvent] values to [collector]. */
class SubscribeEvents3Collector<T>(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null fails this check, so it is dropped as well.
        if (value is ProgressEvent) {
            collector.emit(value)
        }
    }
}
