/*
 * Filters an untyped event stream down to name-list events, dropping every other value.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.NameListEvent

/** Passes on only [NameListEvent] values to [collector]. */
class SubscribeEvents4Collector<T>(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null fails this check, so it is dropped as well.
        if (value is NameListEvent) {
            collector.emit(value)
        }
    }
}
