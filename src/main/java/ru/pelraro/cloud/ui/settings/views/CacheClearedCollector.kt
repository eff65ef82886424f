/*
 * Filters a flow's values, forwarding only null or CacheCleared values to the wrapped collector
 * and silently dropping every other value.
 */
package ru.pelraro.cloud.ui.settings.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.CacheCleared

class CacheClearedCollector<T>(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only CacheCleared events (and nulls) are passed downstream
        if (value == null || value is CacheCleared) {
            collector.emit(value)
        }
    }
}
