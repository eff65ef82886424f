/*
 * Sits between an upstream flow and a downstream collector; matching values pass unchanged, and
 * because the is-check fails for null, nulls are dropped.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.RevisionNameEvent

internal class RevisionNameEventFlowCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    // Forwards only RevisionNameEvent values.
    override suspend fun emit(value: Any?) {
        if (value is RevisionNameEvent) {
            downstream.emit(value)
        }
    }
}
