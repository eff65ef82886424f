/*
 * Wraps a collector and forwards only FolderSelectionEvent values, dropping everything else
 * without failing.
 */
package ru.pelraro.cloud.presentation.filelist

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FolderSelectionEvent

class InitFolderPath4Filter<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {

    // Only FolderSelectionEvent values are passed on
    override suspend fun emit(value: T) {
        // Matching values go on unchanged and in arrival order.
        if (value is FolderSelectionEvent) {
            collector.emit(value)
        }
    }
    
}
