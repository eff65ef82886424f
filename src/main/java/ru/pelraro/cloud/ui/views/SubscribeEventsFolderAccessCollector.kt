/*
 * Hands each emitted value to the presenter's folder access handler on the given dispatcher, after
 * checking that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.ui.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FolderAccessEvent

class SubscribeEventsFolderAccessCollector (
    private val dispatcher: CoroutineDispatcher,
    private val presenter: FolderDetailsActivityPresenter
): FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Throws CancellationException once the caller is cancelled, so the handler is not reached
        // after cancellation.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // Any value that is not a FolderAccessEvent fails this cast.
            presenter.handleFolderAccessEvent(value as FolderAccessEvent)
        }
    }
}
