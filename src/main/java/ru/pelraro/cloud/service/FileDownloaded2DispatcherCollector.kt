/*
 * Hands each FileDownloaded2 to the listener's onFileDownloaded2 on the given dispatcher, and emit
 * suspends until the handler returns.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FileDownloaded2

class FileDownloaded2DispatcherCollector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<FileDownloaded2> {

    override suspend fun emit(value: FileDownloaded2) {
        // Cancellation is checked before the dispatcher switch, so a cancelled collector never
        // calls the handler.
        coroutineContext.ensureActive()
        withContext(dispatcher) { listener.onFileDownloaded2(value) }
    }
}
