/*
 * Delivers each emitted value to the listener as a named-flag event on the given dispatcher,
 * suspending the emitter until delivery finishes.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.NamedFlagEvent

class NamedFlagEventCollector(private val dispatcher: CoroutineDispatcher, private val listener: EventbusListener): FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // The cast throws for any value that is not a NamedFlagEvent.
            EventbusListener.dispatchNamedFlagEvent(listener, value as NamedFlagEvent)
        }
    }
}
