/*
 * Forwards to the downstream collector only the values that are FolderInfoEvent instances and
 * silently drops the rest.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FolderInfoEvent

// Passes on only FolderInfoEvent values.
class FolderDetailsSubscribe1Collector<T>(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null value fails this check, so nulls never reach downstream.
        if (value is FolderInfoEvent) {
            downstream.emit(value)
        }
    }
}
