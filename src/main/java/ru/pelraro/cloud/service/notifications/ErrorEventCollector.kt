/*
 * Forwards each FilesEvent from a collected flow to DownloadNotificationCenter.handleErrorEvent,
 * switching to the injected dispatcher for each event.
 */
package ru.pelraro.cloud.service.notifications

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FilesEvent

class ErrorEventCollector(
    private val dispatcher: CoroutineDispatcher,
    private val center: DownloadNotificationCenter
) :
    FlowCollector<FilesEvent> {
    override suspend fun emit(value: FilesEvent) {
        // Throws if the collecting coroutine was cancelled, so no event is handled after
        // cancellation.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            DownloadNotificationCenter.handleErrorEvent(center, value)
        }
    }

}
