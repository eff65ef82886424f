/*
 * Wraps a collector and forwards only FileUploadEvent values, dropping everything else without
 * failing.
 */
package ru.pelraro.cloud.presentation.filelist

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileUploadEvent

class InitFolderPath5Filter<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {

    // Only FileUploadEvent values are passed on
    override suspend fun emit(value: T) {
        // Matching values go on unchanged and in arrival order.
        if (value is FileUploadEvent) {
            collector.emit(value)
        }
    }
    
}
