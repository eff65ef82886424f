/*
 * Hands each folder-selected event to the presenter's onPhotoUpdated, running that call on the
 * given dispatcher.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FolderSelectedEvent

internal class FolderSelectedDispatchCollector(
    private val dispatcher: CoroutineDispatcher,
    private val events: FolderObserverActivityPresenterEvents
) : FlowCollector<FolderSelectedEvent> {
    override suspend fun emit(value: FolderSelectedEvent) {
        // Stops with a cancellation exception before switching context if the collecting coroutine
        // has already been cancelled.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            events.presenter.onPhotoUpdated(value)
        }
    }
}
