/*
 * Calls the listener's cancel-upload handler on the given dispatcher for each collected value,
 * after a cancellation check. Each value is cast to FileUploadEvent.NamedPathEvent, so the
 * upstream must emit only that type.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FileUploadEvent

/**
 * Hands each collected event to the listener on the given dispatcher.
 */
class Subscribe4Dispatch<in T : Any>(private val dispatcher: CoroutineDispatcher,
                                      private val listener: EventbusListener) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws CancellationException here if the collecting coroutine was cancelled, so no
        // dispatch starts.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // withContext suspends emit until the handler returns; any value that is not a
            // NamedPathEvent throws ClassCastException.
            listener.dispatchCancelUploadEvent(value as FileUploadEvent.NamedPathEvent)
        }
    }
}
