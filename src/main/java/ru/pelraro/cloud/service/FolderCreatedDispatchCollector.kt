/*
 * Forwards each collected event to the listener's onSendPromo on the given dispatcher after a
 * cancellation check. emit suspends until that call returns.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FolderCreated

internal class FolderCreatedDispatchCollector<T : TypedEvent>(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // This unchecked cast throws ClassCastException for any event that is not
            // FolderCreated, so the events reaching this collector must already be filtered, for
            // example by FolderCreatedFilter.
            listener.onSendPromo(value as FolderCreated)
        }
    }
}
