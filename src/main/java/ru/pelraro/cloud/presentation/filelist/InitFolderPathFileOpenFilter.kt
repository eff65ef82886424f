package ru.pelraro.cloud.presentation.filelist

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileOpenEvent

// Passes only FileOpenEvent values on to the downstream collector.
class InitFolderPathFileOpenFilter(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
    /**
     * Anything not a FileOpenEvent is discarded without error, so nothing reaches the downstream
     * collector.
     */
    override suspend fun emit(value: Any) {
        if (value is FileOpenEvent) {
            collector.emit(value)
        }
    }
}
