/*
 * Hands each emitted DownloadFilesBatch to DownloadNotificationCenter.onFilesAdded on the given
 * dispatcher, and the caller suspends until that call returns.
 */
package ru.pelraro.cloud.service.notifications

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.DownloadFilesBatch

class DownloadFilesBatchDispatcher<T>(
    private val dispatcher: CoroutineDispatcher,
    private val center: DownloadNotificationCenter
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws a cancellation exception before the dispatcher switch if the collecting coroutine
        // is already cancelled, so the center is not called.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            center.onFilesAdded(value as DownloadFilesBatch)
        }
    }
}
