package ru.pelraro.cloud.presentation.filelist

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FileUploadEvent

/**
 * Each emitted value makes the model's file list event source emit null, on the given dispatcher.
 */
class InitFolderPathFileUploadCollector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val model: FilelistViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Fails fast if the collecting coroutine was cancelled, before switching dispatchers.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // Values must be FileUploadEvent; any other type throws ClassCastException before the
            // null is emitted.
            val event = value as FileUploadEvent
            model.fileListEventsSource.emit(null)
        }
    }
}
