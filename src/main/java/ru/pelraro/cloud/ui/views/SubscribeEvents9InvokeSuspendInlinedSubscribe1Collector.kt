/*
 * Filters an untyped flow by runtime type before passing values downstream.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.PathErrorEvent

// Passes on only PathErrorEvent values.
class SubscribeEvents9InvokeSuspendInlinedSubscribe1Collector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Nulls and values of other types are dropped silently, and nothing is emitted for them.
        if (value is PathErrorEvent) {
            collector.emit(value)
        }
    }
}
