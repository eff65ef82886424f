/*
 * Passes each FileOperationFailed event to the presenter's onSyncStarted on the given dispatcher;
 * emit suspends until that call returns.
 */
package ru.pelraro.cloud.base

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileOperationFailed

class FileOperationFailedCollector(private val dispatcher: CoroutineDispatcher, private val events: FolderObserverActivityPresenterEvents) : FlowCollector<FileOperationFailed> {
  override suspend fun emit(value: FileOperationFailed) {
    // Throws if the collecting job is cancelled, so a late event never reaches the presenter.
    coroutineContext.ensureActive()
    withContext(dispatcher) {
      events.presenter.onSyncStarted(value)
    }
  }
}
