/*
 * Delivers name-list events to the file list presenter, running each presenter call on the
 * supplied dispatcher.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.NameListEvent

/** Hands each event to the presenter on [dispatcher]. */
class SubscribeEvents4Dispatch<T>(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: FileListFragmentPresenter
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A cancelled collection throws here before switching to the dispatcher.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // Any value other than a NameListEvent, null included, makes this cast throw.
            presenter.onNameList(value as NameListEvent)
        }
    }
}
