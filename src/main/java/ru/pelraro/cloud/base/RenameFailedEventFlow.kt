/*
 * Wraps a flow so collection yields only its RenameFailedEvent values, routed through
 * RenameFailedEventFilter.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RenameFailedEventFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(RenameFailedEventFilter(collector))
    }
}
