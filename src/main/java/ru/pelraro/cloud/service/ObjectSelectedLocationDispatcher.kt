/*
 * Forwards each ObjectSelected.Location2 to EventbusListener on the given dispatcher, suspending
 * the emitter until the listener call returns.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import ru.pelraro.cloud.service.events.ObjectSelected

class ObjectSelectedLocationDispatcher(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<@JvmSuppressWildcards Any> {
    override suspend fun emit(value: @JvmSuppressWildcards Any) {
        // Throws CancellationException at once if the collecting coroutine is already cancelled,
        // before the dispatcher switch.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // Expects input already filtered, as ObjectSelectedLocationFlow does; any other type
            // makes this cast throw ClassCastException.
            listener.dispatchRecycleBinRestoreItemsEvent(value as ObjectSelected.Location2)
        }
    }
}
