/*
 * Forwards FlagChanged values to the downstream collector and silently drops every other value.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FlagChanged

// Passes on only FlagChanged events.
class SubscribeEvents75InlinedSubscribe1Collector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A null value fails this test and is dropped, like any other type.
        if (value is FlagChanged) {
            downstream.emit(value)
        }
    }
}
