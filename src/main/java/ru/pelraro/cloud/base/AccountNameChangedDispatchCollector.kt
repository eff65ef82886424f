/*
 * Hands each account-name-changed event to the presenter held by the events object, running that
 * call on the given dispatcher.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.AccountNameChangedEvent

internal class AccountNameChangedDispatchCollector(
    private val dispatcher: CoroutineDispatcher,
    private val events: FolderObserverActivityPresenterEvents
): FlowCollector<AccountNameChangedEvent> {
    override suspend fun emit(value: AccountNameChangedEvent) {
        // Throws a cancellation exception if the collecting coroutine is no longer active, so no
        // event reaches the presenter after cancellation.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            events.presenter.onAccountNameChanged(value)
        }
    }
}
