/*
 * For each value it receives, checks that the collecting coroutine is still active, then casts the
 * value to PauseEvent and runs the view model's write-permission check on the given dispatcher.
 */
package ru.pelraro.cloud.presentation.filelist

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.PauseEvent

class InitFolderPathCollector(private val dispatcher: CoroutineDispatcher, private val model: FilelistViewModel) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Throws CancellationException if collection was cancelled, before switching dispatchers.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // Throws ClassCastException for any value that is not a PauseEvent; InitFolderPathFlow
            // drops those values before they reach this collector.
            value as PauseEvent
            FilelistViewModel.runWritePermissionCheck(model)
        }
    }
}
