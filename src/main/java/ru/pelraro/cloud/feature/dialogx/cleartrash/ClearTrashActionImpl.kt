/*
 * Runs a clear-trash dialog action. It listens for app events, logs a click, triggers the clear
 * through the bus, then waits for the first sync-start or error event. A sync start leads to a
 * quota update and success, while an error becomes a failed result with a user message. fail and
 * shouldRetry act on the error's cause.
 */
package ru.pelraro.cloud.feature.dialogx.cleartrash

import android.content.Context
import app.network4.StreamRequestHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.net.exceptions.NoNetworkException
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnTrashClean
import ru.pelraro.cloud.service.events.ErrorEvent
import ru.pelraro.cloud.service.events.SyncStarted
import ru.pelraro.cloud.utils.reportsender.ReportSender
import rename.DialogActionRequest
import upload.state.TaskResult
import team.vk.cloud.dialogx.api.model.DialogActionException

class ClearTrashActionImpl(
    private val context: Context,
    private val quotaUpdateOnTrashClean: QuotaUpdateOnTrashClean,
    private val bus: ClearTrashBus
) : StreamRequestHandler {
    override suspend fun handle(request: DialogActionRequest): TaskResult {
        return withContext(Dispatchers.IO) {
            // Subscribe to the events before the clear is triggered
            val completionDeferred = async(start = CoroutineStart.UNDISPATCHED) {
                bus.observeEvents().first { it is SyncStarted || it is ErrorEvent }
            }

            NavigationAnalytics.clickBucket("clear")
            bus.notifyCleared()

            val event = completionDeferred.await()

            if (event is ErrorEvent) {
                return@withContext toFailureOutcome(event.error)
            }

            quotaUpdateOnTrashClean.trigger()
            TaskResult.Success
        }
    }

    /**
     * A NoNetworkException picks the first string resource and any other error picks the second;
     * the original error stays as the cause.
     */
    private fun toFailureOutcome(error: Exception): TaskResult.Failed {
        return TaskResult.Failed(
            DialogActionException(
                userMessage = context.getString(
                    if (error is NoNetworkException) {
                        2132085847
                    } else {
                        2132086391
                    }
                ),
                cause = error
            )
        )
    }

    override fun fail(error: Throwable) {
        val throwable = error.cause ?: error
        // Reports the unwrapped cause; a throwable that is not an Exception is wrapped in
        // RuntimeException to fit the Exception argument.
        ReportSender.sendExceptionReport(
            context,
            context.getString(2132085031),
            context.getString(2132086391),
            throwable as? Exception ?: RuntimeException(throwable)
        )
    }

    /**
     * Retry is declined only when the wrapped cause is a NoNetworkException.
     */
    override fun shouldRetry(error: Throwable): Boolean {
        return error.cause !is NoNetworkException
    }
}
