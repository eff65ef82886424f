/*
 * Filters a flow's values, forwarding only null or SyncCompleted values to the wrapped collector
 * and silently dropping every other value.
 */
package ru.pelraro.cloud.ui.settings.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SyncCompleted

class SyncCompletedCollector<T>(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only SyncCompleted events (and nulls) are passed downstream
        if (value == null || value is SyncCompleted) {
            collector.emit(value)
        }
    }
}
