/*
 * Wraps a flow so that each collect call collects it through FolderCreatedFilter, leaving only
 * FolderCreated events for the caller's collector.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FolderCreatedFlow(private val flow: Flow<TypedEvent>) : Flow<TypedEvent> {

    override suspend fun collect(collector: FlowCollector<TypedEvent>) {
        flow.collect(FolderCreatedFilter(collector))
    }
}
