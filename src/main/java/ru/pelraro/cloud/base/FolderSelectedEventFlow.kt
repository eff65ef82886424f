/*
 * Wraps a flow so collection yields only its FolderSelectedEvent values, each passed through
 * FolderSelectedEventFilter first.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FolderSelectedEventFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FolderSelectedEventFilter(collector))
    }
}
