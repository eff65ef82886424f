/*
 * Sits between an upstream flow and a downstream collector; the is-check is false for null, so
 * nulls are dropped too.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.RevisionEvent

internal class RevisionEventFlowCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    // Forwards only RevisionEvent values.
    override suspend fun emit(value: Any?) {
        if (value is RevisionEvent) {
            downstream.emit(value)
        }
    }
}
