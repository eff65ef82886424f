/*
 * Forwards each collected flow value to the presenter's account-name handler, running the call on
 * the given dispatcher once the coroutine is confirmed still active.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.AccountNameChanged

internal class AccountNameChangedCollector<T>(private val dispatcher: CoroutineDispatcher, private val presenter: FileListFragmentPresenter) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws CancellationException if the collecting job has been cancelled, so the handler
        // does not run for a cancelled collection.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // The cast throws ClassCastException for any value that is not AccountNameChanged.
            presenter.onAccountNameChanged(value as AccountNameChanged)
        }
    }
}
