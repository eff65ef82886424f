/*
 * Builds and updates upload-progress notifications for a worker from a per-queue upload state
 * flow. notifyIfEnabled starts a background collector only when notifications are enabled. The
 * collector skips emissions until the requested state appears, throttles updates to one per 700
 * ms, caches the latest matching state and posts it, then cancels itself once the state changes.
 * buildNotificationRequest reuses that cached state for ForegroundInfo, so until a matching state
 * arrives it shows NONE with zero counts. isSuppressed stops posting while the cache still
 * updates.
 */
package ru.pelraro.cloud.upload.internal.stage

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.work.ForegroundInfo
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.dropWhile
import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.upload.data.UploadState
import ru.pelraro.cloud.upload.internal.throttleLatest
import ru.pelraro.cloud.upload.internal.domain.UploadStateFlows
import team.vk.cloud.core.data.QueueType

class UploadStateWorkerNotificator(
    appContext: Context,
    private val getUploadStateInteractor: UploadStateFlows,
    private val uploadAppInterface: UploadAppInterface,
){
    /**
     * This is read on every collected emission, so changing it takes effect on the next update
     * without restarting the collector.
     */
    var isSuppressed = false

    private val notificationManager = ContextCompat.getSystemService(appContext, NotificationManager::class.java) as NotificationManager

    var pendingFuture: ListenableFuture<Void>? = null
        private set

    /**
     * The collector keeps this reference so that it can cancel itself when the flow leaves the
     * target state.
     */
    private var notificationJob: Job? = null

    private var currentState: UploadState = UploadState(UploadState.State.NONE, 0, 0, 0, null)

    fun buildNotificationRequest(queueType: QueueType = QueueType.AUTO): ForegroundInfo {
        // From Android Q the foreground service type is passed, here data sync; older versions use
        // the two-argument constructor.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                queueType.notificationId,
                uploadAppInterface.createNotification(currentState, queueType)!!,
                FOREGROUND_SERVICE_TYPE_DATA_SYNC,
            )
        } else {
            ForegroundInfo(
                queueType.notificationId,
                uploadAppInterface.createNotification(currentState, queueType)!!,
            )
        }
    }

    /**
     * Show notification only if app has permission to send notifications
     */
    fun notifyIfEnabled(stateToNotify: UploadState.State, queueType: QueueType = QueueType.AUTO) {
        if (notificationManager.areNotificationsEnabled()) {
            subscribeNotification(stateToNotify, queueType)
        }
    }

    /**
     * Build notification from [getUploadStateInteractor]
     *
     * @param stateToNotify - only this state
     */
    private fun subscribeNotification(stateToNotify: UploadState.State, queueType: QueueType) {
        // GlobalScope ties the collector to no lifecycle, so it ends only through the cancel below
        // or when the flow completes.
        notificationJob = GlobalScope.launch(Dispatchers.IO) {
            getUploadStateInteractor.getFlow(queueType)
                .dropWhile { it.state != stateToNotify }
                .throttleLatest(700L)
                .collect {
                    // dropWhile skips only the leading non-matching states, so a later, different
                    // state can still arrive, and that ends the subscription.
                    if (it.state == stateToNotify) {
                        currentState = it
                        // With zero total files nothing is posted, although currentState has
                        // already been updated for buildNotificationRequest.
                        if (it.totalFiles != 0) {
                            if (!isSuppressed) {
                                notificationManager.notify(
                                    queueType.notificationId,
                                    uploadAppInterface.createNotification(it, queueType)
                                )
                            }
                        }

                    } else {
                        // This cancels the collector itself, so updates stop until notifyIfEnabled
                        // is called again.
                        notificationJob?.cancel()
                    }
                }
        }
    }
}
