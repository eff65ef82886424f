/*
 * Forwards each collected value to the presenter's folder-files handler, running that handler call
 * on the given dispatcher.
 */
package ru.pelraro.cloud.ui.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FolderFilesEvent

class SubscribeEvents4DispatchCollector<T>(
        private val dispatcher: CoroutineDispatcher,
        private val presenter: FolderDetailsActivityPresenter
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws CancellationException if the collecting coroutine was cancelled, so no handler
        // call starts after cancellation.
        coroutineContext.ensureActive()
        // The cast throws for any value that is not a FolderFilesEvent.
        withContext(dispatcher) { presenter.handleFolderFilesEvent(value as FolderFilesEvent) }
    }
}
