/*
 * Forwards each collected value to the presenter's onCount, switching to the given dispatcher for
 * that call.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.CountEvent

class CountEventStickyDispatcher<T>(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: FileListFragmentPresenter
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Throws CancellationException before the switch if the collecting coroutine is already
        // cancelled, so no event reaches the presenter.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            presenter.onCount(value as CountEvent)
        }
    }
}
