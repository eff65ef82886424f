/*
 * Filters an untyped event stream down to RangeChanged events, dropping every other value.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.RangeChanged

/** Passes on only [RangeChanged] values to [collector]. */
class SubscribeEvents5Collector<T>(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null fails this check, so it is dropped as well.
        if (value is RangeChanged) {
            collector.emit(value)
        }
    }
}
