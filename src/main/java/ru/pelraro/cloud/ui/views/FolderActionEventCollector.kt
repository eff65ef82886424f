/*
 * Hands each operation result event to the folder details presenter and runs the handler on the
 * given dispatcher.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.OperationResultEvent

/**
 * Передаёт каждое событие презентеру в контексте dispatcher
 */
class FolderActionEventCollector(private val dispatcher: CoroutineDispatcher,
                                 private val presenter: FolderDetailsActivityPresenter) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // If the collecting coroutine is already cancelled, this throws CancellationException, so
        // no handler call starts.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // Every emitted value must be an OperationResultEvent; any other value throws
            // ClassCastException here.
            presenter.handleFolderActionEvent(value as OperationResultEvent)
        }
    }
}
