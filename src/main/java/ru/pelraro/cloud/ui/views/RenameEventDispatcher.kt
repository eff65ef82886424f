/*
 * Passes each NameFlagEvent to the presenter's handleFolderRenameEvent, running that call on the
 * dispatcher given at construction.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.NameFlagEvent
import kotlin.coroutines.coroutineContext

internal class RenameEventDispatcher(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: FolderDetailsActivityPresenter
): FlowCollector<NameFlagEvent> {

    override suspend fun emit(value: NameFlagEvent) {
        // Throws CancellationException if the collecting coroutine was cancelled, so a late event
        // never reaches the presenter.
        coroutineContext.ensureActive()
        // Suspends the emitter until the presenter call returns.
        withContext(dispatcher) {
            presenter.handleFolderRenameEvent(value)
        }
    }
}
