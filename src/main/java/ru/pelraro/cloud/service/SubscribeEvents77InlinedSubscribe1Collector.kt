/*
 * Forwards SessionExpired values and nulls to the downstream collector and drops every other
 * value.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SessionExpired

// Passes on only SessionExpired events and nulls.
class SubscribeEvents77InlinedSubscribe1Collector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The nullable type test accepts null too: a null passes, while a FlagChanged is dropped.
        if (value is SessionExpired?) {
            downstream.emit(value)
        }
    }
}
