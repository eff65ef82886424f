/*
 * Hands each folder change event to the folder details presenter and runs the handler on the given
 * dispatcher.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FolderChangeEvent

/**
 * Передаёт каждое событие презентеру в контексте dispatcher
 */
class FolderChangeEventCollector(private val dispatcher: CoroutineDispatcher,
                                 private val presenter: FolderDetailsActivityPresenter) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // If the collecting coroutine is already cancelled, this throws CancellationException
        // before the dispatcher switch.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // The cast throws ClassCastException for anything but FolderChangeEvent, and values
            // taken from FolderChangeEventFlow always pass it.
            presenter.handleFolderChangeEvent(value as FolderChangeEvent)
        }
    }
}
