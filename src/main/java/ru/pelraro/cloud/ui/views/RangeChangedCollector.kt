/*
 * Forwards each collected value to the presenter's range-change handler on the given dispatcher,
 * first checking that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.RangeChanged

internal class RangeChangedCollector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: FileListFragmentPresenter,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A cancelled job throws CancellationException here before any dispatcher switch.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // Any value that is not RangeChanged makes this cast throw ClassCastException.
            presenter.onRangeChanged(value as RangeChanged)
        }
    }
}
