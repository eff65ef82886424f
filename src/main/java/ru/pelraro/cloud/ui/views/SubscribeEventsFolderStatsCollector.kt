/*
 * Delivers each emitted value to the presenter's folder stats handler as a FolderRemoveEvent,
 * after a cancellation check and on the given dispatcher.
 */
package ru.pelraro.cloud.ui.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FolderRemoveEvent

class SubscribeEventsFolderStatsCollector (
    private val dispatcher: CoroutineDispatcher,
    private val presenter: FolderDetailsActivityPresenter
): FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        coroutineContext.ensureActive()
        // withContext suspends until the handler returns, so emissions are handled one at a time
        // and in order.
        withContext(dispatcher) {
            presenter.handleFolderStatsEvent(value as FolderRemoveEvent)
        }
    }
}
