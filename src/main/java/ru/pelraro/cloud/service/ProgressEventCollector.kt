/*
 * Delivers each emitted value to the listener as a progress event on the given dispatcher, then
 * records a sync timestamp from it before the emitter resumes.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ProgressEvent

class ProgressEventCollector(private val dispatcher: CoroutineDispatcher, private val listener: EventbusListener): FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            EventbusListener.dispatchProgressEvent(listener, value as ProgressEvent)
            // This runs after the dispatch, so if the dispatch throws, no timestamp is recorded.
            listener.recordSyncTimestamp(value)
        }
    }
}
