/*
 * Forwards each collected value to center.onDownloadAdded, running the call on dispatcher.
 */
package ru.pelraro.cloud.service.notifications

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.DownloadAdded

/**
 * Hands each collected [DownloadAdded] event to [center] on [dispatcher].
 */
internal class DownloadNotificationCenterSubscribeEvents4Collector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val center: DownloadNotificationCenter,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        currentCoroutineContext().ensureActive()
        // emit suspends until center returns, so the upstream waits and order is kept.
        withContext(dispatcher) {
            // Values from DownloadNotificationCenterSubscribeEvents4Flow are all DownloadAdded, so
            // this cast succeeds for them.
            center.onDownloadAdded(value as DownloadAdded)
        }
    }
}
