/*
 * Hands each label event to the folder details presenter's delete handler and runs the handler on
 * the given dispatcher.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.LabelEvent

/**
 * Передаёт каждое событие презентеру в контексте dispatcher
 */
class FolderDeleteEventCollector(private val dispatcher: CoroutineDispatcher,
                                 private val presenter: FolderDetailsActivityPresenter) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // If the collecting coroutine is already cancelled, this throws CancellationException, so
        // no handler call starts.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // The cast throws ClassCastException for anything but LabelEvent, and values taken
            // from FolderDeleteEventFlow always pass it.
            presenter.handleFolderDeleteEvent(value as LabelEvent)
        }
    }
}
