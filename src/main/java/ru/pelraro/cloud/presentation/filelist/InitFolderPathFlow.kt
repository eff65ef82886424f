/*
 * Wraps a source flow so that collectors receive only its PauseEvent values; InitFolderPathFilter
 * drops every other emission.
 */
package ru.pelraro.cloud.presentation.filelist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InitFolderPathFlow(private val source: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Collection ends when the source completes, and any exception from the source propagates
        // to the caller.
        source.collect(
            InitFolderPathFilter(collector)
        )
    }
}
