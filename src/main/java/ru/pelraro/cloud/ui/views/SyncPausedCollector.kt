/*
 * Lets a FlowCollector<SyncPaused> collect a Flow<Any?>.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SyncPaused

// Passes on only SyncPaused events.
class SyncPausedCollector(
    private val collector: FlowCollector<SyncPaused>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null fails the is-check and is dropped, and matching values keep their order.
        if (value is SyncPaused) {
            collector.emit(value)
        }
    }
}
