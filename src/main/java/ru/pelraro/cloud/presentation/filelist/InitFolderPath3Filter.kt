/*
 * Wraps a collector and forwards only CountFlagEvent values, dropping everything else without
 * failing.
 */
package ru.pelraro.cloud.presentation.filelist

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.CountFlagEvent

class InitFolderPath3Filter<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {

    // Only CountFlagEvent values are passed on
    override suspend fun emit(value: T) {
        // Matching values go on unchanged and in arrival order.
        if (value is CountFlagEvent) {
            collector.emit(value)
        }
    }
    
}
