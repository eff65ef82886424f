/*
 * Passes on only null or ExtrasEvent elements and drops every other value, so downstream casts to
 * ExtrasEvent succeed.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ExtrasEvent

internal class SubscribeEvents29Filter(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // null values are passed through as well
        val match = (value == null) || (value is ExtrasEvent)
        // Suspends until the wrapped collector has handled the value.
        if (match) collector.emit(value)
    }
}
