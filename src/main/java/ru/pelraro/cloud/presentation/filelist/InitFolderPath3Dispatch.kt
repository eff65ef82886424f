/*
 * Switches to the injected dispatcher for each collected event. When the event's count equals 11,
 * it posts FileListEvent.UPLOAD_TO_OVERQUOTER_SHARED_FOLDER_ERROR through the model's file list
 * events source.
 */
package ru.pelraro.cloud.presentation.filelist

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.CountFlagEvent

class InitFolderPath3Dispatch<T>(
    private val dispatcher: CoroutineDispatcher,
    private val model: FilelistViewModel,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A cancelled coroutine throws here, before any context switch or post.
        coroutineContext.ensureActive()
        withContext(this.dispatcher) {
            // The unchecked cast makes any value that is not a CountFlagEvent throw
            // ClassCastException, and every other count posts nothing.
            if ((value as CountFlagEvent).count == 11) {
                FilelistViewModel.getFileListEventsSource(model).postEvent(FileListEvent.UPLOAD_TO_OVERQUOTER_SHARED_FOLDER_ERROR)
            }
        }
    }
    
}
