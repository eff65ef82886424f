/*
 * Forwards to the downstream collector only the values that are KeyResultEvent instances and
 * silently drops the rest.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.KeyResultEvent

// Passes on only KeyResultEvent values.
class FolderDetailsSubscribe10Collector<T>(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null value fails this check, so nulls never reach downstream.
        if (value is KeyResultEvent) {
            downstream.emit(value)
        }
    }
}
