/*
 * Forwards to the downstream collector only the values that are FolderAccessEvent instances, and
 * drops every other value without error.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FolderAccessEvent

// Passes on only FolderAccessEvent values.
class FolderDetailsSubscribe11Collector<T>(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null value fails this check, so nulls never reach downstream.
        if (value is FolderAccessEvent) {
            downstream.emit(value)
        }
    }
}
