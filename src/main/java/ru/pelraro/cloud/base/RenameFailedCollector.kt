/*
 * Delivers each RenameFailed event to the presenter's onShareEvent on the given dispatcher.
 */
package ru.pelraro.cloud.base

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.RenameFailed

class RenameFailedCollector(private val dispatcher: CoroutineDispatcher, private val events: FolderObserverActivityPresenterEvents) : FlowCollector<RenameFailed> {
  override suspend fun emit(value: RenameFailed) {
    // Stops with a cancellation exception if the collecting coroutine is no longer active, before
    // any dispatcher switch.
    coroutineContext.ensureActive()
    withContext(dispatcher) {
      events.presenter.onShareEvent(value)
    }
  }
}
