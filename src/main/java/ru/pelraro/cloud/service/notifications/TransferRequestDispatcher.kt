/*
 * Delivers each emitted TransferRequest to DownloadNotificationCenter.onProgressUpdate on the
 * given dispatcher, after first checking that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.service.notifications

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.TransferRequest

class TransferRequestDispatcher<T>(
    private val dispatcher: CoroutineDispatcher,
    private val center: DownloadNotificationCenter
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // This cast throws ClassCastException for any value that is not a TransferRequest, so
            // the upstream must already be filtered, such as by TransferRequestFlow.
            center.onProgressUpdate(value as TransferRequest)
        }
    }
}
