package ru.pelraro.cloud.presentation.filelist

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.PauseEvent

// Passes only PauseEvent values on to the downstream collector.
class InitFolderPathFilter(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
    /**
     * Values of any other type are dropped silently, so the downstream collector never sees them.
     */
    override suspend fun emit(value: Any) {
        if (value is PauseEvent) {
            collector.emit(value)
        }
    }
}
