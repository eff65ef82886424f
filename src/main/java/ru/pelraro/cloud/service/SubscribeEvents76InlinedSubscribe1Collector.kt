/*
 * Forwards ShareStarted values to the downstream collector and drops every other value.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ShareStarted

// Passes on only ShareStarted events.
class SubscribeEvents76InlinedSubscribe1Collector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null fails this type test, so null values never reach downstream.
        if (value is ShareStarted) {
            downstream.emit(value)
        }
    }
}
