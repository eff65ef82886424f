/*
 * Hands each emitted DeleteErrorEvent to the presenter's onShowMenu, running that call on the
 * supplied dispatcher once the collecting coroutine is confirmed active.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DeleteErrorEvent
import kotlin.coroutines.coroutineContext

class DeleteErrorEventCollector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: ImageViewerPresenter
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Stops before switching dispatcher if cancelled, so a cancelled collector never calls
        // onShowMenu.
        coroutineContext.ensureActive()
        // The cast throws ClassCastException for any other type, so values should first pass
        // through a filter such as DeleteErrorEventFlow.
        withContext(dispatcher) { presenter.onShowMenu(value as DeleteErrorEvent) }
    }
}
