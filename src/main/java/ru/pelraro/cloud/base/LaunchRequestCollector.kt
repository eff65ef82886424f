/*
 * Passes each LaunchRequest event to the presenter's onSyncFinished, running that call on the
 * given dispatcher and suspending until it returns.
 */
package ru.pelraro.cloud.base

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.LaunchRequest

class LaunchRequestCollector(private val dispatcher: CoroutineDispatcher, private val events: FolderObserverActivityPresenterEvents) : FlowCollector<LaunchRequest> {
  override suspend fun emit(value: LaunchRequest) {
    // Throws on cancellation before switching dispatcher, so no presenter call follows a cancelled
    // job.
    coroutineContext.ensureActive()
    withContext(dispatcher) {
      events.presenter.onSyncFinished(value)
    }
  }
}
