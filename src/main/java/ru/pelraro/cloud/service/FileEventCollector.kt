/*
 * Passes each flow value to the listener's onDownload on the given dispatcher, after checking that
 * the collecting coroutine is still active.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FileEvent
import kotlin.coroutines.coroutineContext

internal class FileEventCollector<T>(
    private val listener: EventbusListener,
    private val dispatcher: CoroutineDispatcher
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // If collection has been cancelled, this throws before any listener call.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            listener.onDownload(value as FileEvent)
        }
    }

}
