/*
 * Forwards OperationCancelled values to the wrapped collector and drops every other non-null
 * value.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.OperationCancelled

internal class OperationCancelledFilter(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // null values are passed through as well
        if (value == null || value is OperationCancelled) {
            // Emission suspends until the downstream collector returns, so forwarded values keep
            // their original order.
            collector.emit(value)
        }
    }

}
