/*
 * For every collected value, whatever it holds, posts null to the model's file list events source
 * on the injected dispatcher.
 */
package ru.pelraro.cloud.presentation.filelist

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class InitFolderPath4Dispatch<T>(
    private val dispatcher: CoroutineDispatcher,
    private val model: FilelistViewModel,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A cancelled coroutine throws here before posting.
        coroutineContext.ensureActive()
        withContext(this.dispatcher) {
            FilelistViewModel.getFileListEventsSource(model).postEvent(null)
        }
    }
    
}
