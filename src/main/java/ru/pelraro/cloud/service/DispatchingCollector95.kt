/*
 * Delivers each emitted value to the listener's dispatchPathEvent, running it on the supplied
 * dispatcher once the collecting coroutine is confirmed active.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.PathEvent

class DispatchingCollector95<T>(
        private val dispatcher: CoroutineDispatcher,
        private val listener: EventbusListener
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        coroutineContext.ensureActive()
        // Null or any value that is not a PathEvent fails this cast and throws.
        withContext(dispatcher) { listener.dispatchPathEvent(value as PathEvent) }
    }
}
