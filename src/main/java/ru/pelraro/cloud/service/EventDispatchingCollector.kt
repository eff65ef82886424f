/*
 * Passes each emitted value, as a folder selection event, to EventbusListener's static dispatch
 * method with the stored listener, running that call on the stored dispatcher and suspending until
 * it returns.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FolderSelectionEvent

class EventDispatchingCollector<T>:FlowCollector<Any?> {
    private val listener : EventbusListener
    private val dispatcher : CoroutineDispatcher
    constructor(dispatcher: CoroutineDispatcher, listener: EventbusListener) {
        this.listener = listener
        this.dispatcher = dispatcher
    }

    override suspend fun emit(value: Any?) {
        // Throws a cancellation exception before any dispatch if the collecting coroutine is
        // already cancelled.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // Any other value, null included, makes this cast throw.
            EventbusListener.dispatchFolderSelectionEvent(listener, value as FolderSelectionEvent)
        }
    }
}
