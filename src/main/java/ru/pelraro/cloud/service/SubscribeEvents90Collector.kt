/*
 * Forwards only TokenReceived values to the wrapped collector and drops all other values without
 * error.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.TokenReceived

/**
 * Filter by [TokenReceived]
 */

class SubscribeEvents90Collector(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Subclasses of TokenReceived also pass this check.
        if (value is TokenReceived) {
            collector.emit(value)
        }
    }
}
