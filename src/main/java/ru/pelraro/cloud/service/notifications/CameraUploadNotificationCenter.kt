/*
 * Builds and posts the one Android notification for camera uploads, using the shared transfer
 * registry. The constructor loads that registry from the database on an IO coroutine. Each
 * updateNotifications call then reads transferState, derives TransferStats and picks either the
 * in-progress layout or the completed layout before posting under the registry's notificationId.
 * The completed path merges the stats kept in lastStats from the previous completed round, stores
 * the result and clears the registry. DeleteNotificationReceiver resets lastStats when the
 * completed notification is dismissed; start registers it and stop unregisters it, and each path
 * also updates the UploadDoneAnalytics push state.
 */
package ru.pelraro.cloud.service.notifications

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.placeholder3.PendingIntentFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.service.events.BaseFileEvent
import ru.pelraro.cloud.service.notifications.analytics.UploadDoneAnalyticsSource
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.FileSizeFormatter
import ru.pelraro.cloud.utils.FileUtils
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import upload.analytics.UploadDoneAnalytics
import vk.team.cloud.logger.facade.CloudLogger.cLogD
import vk.team.cloud.logger.facade.CloudLogger.logInfo

/**
 * Notification center that serves only upload type 1. Events, cancellation checks and the database
 * load all key on that value.
 */
class CameraUploadNotificationCenter(context: Context) : BaseUploadNotificationCenterWithDBControl(
    "CameraUploadNotificationCenter"
) {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the whole scope. The only
     * work launched here is the initial registry load.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Stats from the last completed notification. They are passed to merge on the next completed
     * round and set to null by DeleteNotificationReceiver.
     */
    private var lastStats: BaseNotificationCenter.TransferStats? = null
    private var deleteReceiver: DeleteNotificationReceiver? = null

    init {
        // The context must be set before the coroutine starts, because showDefaultNotification
        // reads it.
        this.context = context

        // The load runs on an IO thread and is not awaited. Until it finishes, updateNotifications
        // may still see the previous or null transferState.
        ioScope.launch {
            showDefaultNotification()
        }
    }

    /**
     * Used by showDefaultNotification as the fallback accountType when no earlier state exists.
     */
    override val uploadingType: Int
        get() = -2

    /**
     * cloudPath is ignored. Any upload type other than 1 is reported as cancelled for this center.
     */
    override fun isUploadCancelled(uploadType: Int, cloudPath: String?): Boolean {
        return uploadType != 1
    }

    /**
     * Null events and events of any other upload type are skipped.
     */
    override fun shouldSkipEvent(event: BaseFileEvent?): Boolean {
        return event == null || event.uploadType != 1
    }

    /**
     * Nothing is posted when there is no state, no files, or no stats with totalCount of at least
     * 1. In those cases the push is only marked as shown.
     */
    override fun updateNotifications() {
        val threadId = Thread.currentThread().id
        val state = transferState
        logTransferringFiles(state)
        if (state == null || state.fileInfos.isEmpty()) {
            logInfo { logNullOrEmpty(threadId) }
            UploadDoneAnalytics.UploadDonePushState.markPushShown(UploadDoneAnalyticsSource.AUTO)
            cLogD { logShowNotificationEnd(threadId) }
            return
        }
        // calculateTransferStats may return null. A null result and a totalCount below 1 take the
        // same early return.
        val stats = calculateTransferStats(state)?.takeIf { it.totalCount >= 1 } ?: run {
            cLogD { logTotalBelowOne() }
            UploadDoneAnalytics.UploadDonePushState.markPushShown(UploadDoneAnalyticsSource.AUTO)
            return
        }

        val fileInfos = state.fileInfos
        // Uses the "UPLOAD_DOWNLOAD_ID" channel. The single-file completed layout later replaces
        // this title with the file name.
        val builder = NotificationCompat.Builder(context, "UPLOAD_DOWNLOAD_ID")
            .setContentTitle(context.getString(R.string.notification_camera_uploading))
            .setOnlyAlertOnce(true)
        if (RemoteParams.getInstance().isNotificationDebugLogsEnabled()) {
            logInfo(clazz = CameraUploadNotificationCenter::class.java, isAddMessageToSentry = true) {
                logTransferringCount(stats)
            }
            logInfo(clazz = CameraUploadNotificationCenter::class.java, isAddMessageToSentry = true) {
                logCompletedCount(stats)
            }
        }
        // isAllDone decides the layout. The completed branch also clears the registry, so the next
        // call usually takes the empty early return and leaves the completed notification as
        // posted.
        if (!stats.isAllDone()) {
            showTransferringProgress(threadId, stats, fileInfos, builder)
        } else {
            showCompletedNotification(threadId, stats, fileInfos, builder, state)
        }
        logInfo { logNotifyPending(threadId) }
        // Every post, progress or completed, uses the registry's notificationId, so all updates go
        // to one id.
        NotificationHelper.postNotification(
            context.applicationContext,
            state.notificationId,
            builder.build(),
            false
        )
        cLogD { logNotifyCompletedDone(threadId) }

        cLogD { logShowNotificationEnd(threadId) }
    }

    private fun showDefaultNotification() {
        // Loads the registry for upload type 1 and replaces transferState with it.
        val newState = TransferringFileRegistry.loadFromDatabase(
            context,
            1
        )
        val currentState = transferState
        // Keeps the accountType of any state already present. Otherwise it falls back to
        // uploadingType, which is -2.
        newState.accountType = currentState?.accountType ?: uploadingType
        transferState = newState
    }

    private fun buildTransferringNotification(
        stats: BaseNotificationCenter.TransferStats,
        fileInfos: Collection<TransferringFileInfo>,
        builder: NotificationCompat.Builder,
    ) {
        logInfo(clazz = CameraUploadNotificationCenter::class.java, isAddMessageToSentry = true) {
            logTransferringStart()
        }

        val sizes = FileSizeFormatter.formatSizeRange(
            context,
            stats.transferredBytes,
            stats.remainingBytes
        )
        // A single file shows "uploading" plus the size range. Several files show a position: for
        // example, 5 files with 3 still transferring gives 5 - 3 + 1 = 3, so the text reads 3, the
        // camera_upload_of string, 5, then " / " and the sizes.
        if (fileInfos.size == 1) {
            builder.setContentText(context.getString(R.string.notification_uploading) + " " + sizes)
        } else {
            builder.setContentText(buildString {
                append(fileInfos.size - stats.transferringCount + 1)
                append(context.getString(R.string.camera_upload_of))
                append(fileInfos.size)
                append(" / $sizes")
            })
        }

        builder.setNotificationSilent()
        val totalBytes = stats.remainingBytes
        val currentBytes = stats.transferredBytes
        // Percent of transferredBytes over remainingBytes, computed in Long before converting to
        // Int. For example, 25 000 of 100 000 bytes gives 25. A zero remainingBytes yields 0
        // instead of dividing by zero.
        val progress = if (totalBytes == 0L) 0 else (currentBytes * 100 / totalBytes).toInt()
        builder.setProgress(100, progress, false)
        cLogD(clazz = CameraUploadNotificationCenter::class.java, isAddMessageToSentry = true) {
            logTotalProgress(progress)
        }
        builder.setOnlyAlertOnce(true)
        builder.setColor(context.resources.getColor(R.color.mailCloudOrange))
        builder.setSmallIcon(R.drawable.transfer_notification_icon)

        // Opens MainActivity at the upload folder, adding the file name only when stats.name is
        // non-null. The action differs from the completed intent, so the two activity
        // PendingIntents stay distinct even though both use request code 0.
        val intent = Intent(context, MainActivity::class.java).apply {
            action = "ru.pelraro.cloud.ACTION_UPLOAD_GOING"
            putExtra("EXT_FULL_CLOUD_FOLDER_PATH", stats.pathPrefix)
            stats.name?.let { putExtra("EXT_FILE_NAME", it) }
        }
        val contentIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE, PendingIntentFlags.get()
        )
        builder.setContentIntent(contentIntent)
    }

    private fun buildCompletedNotification(
        stats: BaseNotificationCenter.TransferStats,
        fileInfos: Collection<TransferringFileInfo>,
        builder: NotificationCompat.Builder,
    ) {
        cLogD(clazz = CameraUploadNotificationCenter::class.java, isAddMessageToSentry = true) {
            logTransferringCountZero()
        }
        cLogD(clazz = CameraUploadNotificationCenter::class.java, isAddMessageToSentry = true) {
            logNotifyCompleteStart()
        }

        // Sums the four counts. For example, 0 transferring, 1 cancelled, 3 completed and 0 failed
        // gives 4, which takes the multiple-file path.
        val total = stats.transferringCount + stats.cancelledCount + stats.completedCount + stats.failedCount

        if (RemoteParams.getInstance().isNotificationDebugLogsEnabled()) {
            logInfo { logNotifyCompleteTotal(total) }
        }

        // Exactly one file in total uses the per-file title. Any other total, including 0, uses
        // the summary layout.
        if (total == 1) {
            buildSingleFileCompleteNotification(builder, fileInfos, stats)
        } else {
            buildCompletedMultipleNotification(stats, builder, total)
        }

        // A zero max removes the progress bar. Setting onlyAlertOnce to false lets the completion
        // alert again after the silent progress updates, and autoCancel dismisses it on tap.
        builder.setProgress(0, 0, false)
        builder.setOngoing(false)
        builder.setOnlyAlertOnce(false)
        builder.setAutoCancel(true)
        builder.setColor(context.resources.getColor(R.color.mailCloudOrange))
        builder.setSmallIcon(R.drawable.transfer_notification_icon)

        cLogD(clazz = CameraUploadNotificationCenter::class.java, isAddMessageToSentry = true) {
            logPrepareIntent()
        }

        val intent = Intent(context, MainActivity::class.java).apply {
            action = "ru.pelraro.cloud.ACTION_UPLOAD_COMPLETED"
            putExtra("EXT_FULL_CLOUD_FOLDER_PATH", stats.pathPrefix)
            putExtra("camera", true)
            stats.name?.let { putExtra("EXT_FILE_NAME", it) }
        }
        val contentIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE, PendingIntentFlags.get()
        )
        builder.setContentIntent(contentIntent)
        // Dismissing the notification sends this action, which the receiver registered in start
        // handles by resetting lastStats.
        val deleteIntent = Intent("ru.pelraro.cloud.delete_camera_notification")
        val deletePendingIntent =
            PendingIntent.getBroadcast(
                context.applicationContext,
                0,
                deleteIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

        builder.setDeleteIntent(deletePendingIntent)

        cLogD(clazz = CameraUploadNotificationCenter::class.java, isAddMessageToSentry = true) {
            logNotifyCompleteEnd()
        }
    }

    private fun showTransferringProgress(
        threadId: Long,
        stats: BaseNotificationCenter.TransferStats,
        fileInfos: MutableCollection<TransferringFileInfo>,
        builder: NotificationCompat.Builder,
    ) {
        if (RemoteParams.getInstance().isNotificationDebugLogsEnabled()) {
            logInfo { logTransferringCounts(threadId, stats) }
        }
        // Runs on every in-progress update before the progress notification is built.
        UploadDoneAnalytics.UploadDonePushState.clearPushAndReportInProgress(UploadDoneAnalyticsSource.AUTO)
        buildTransferringNotification(stats, fileInfos, builder)
    }


    private fun showCompletedNotification(
        threadId: Long,
        stats: BaseNotificationCenter.TransferStats,
        fileInfos: MutableCollection<TransferringFileInfo>,
        builder: NotificationCompat.Builder,
        state: TransferringFileRegistry,
    ) {
        // Marks the push as shown before the notification is built or posted.
        UploadDoneAnalytics.UploadDonePushState.markPushShown(UploadDoneAnalyticsSource.AUTO)
        cLogD(clazz = CameraUploadNotificationCenter::class.java, isAddMessageToSentry = true) {
            logAllExcludedElse(threadId)
        }
        // Merging happens before the notification is built, so the text and the stored lastStats
        // both reflect the merged numbers.
        stats.merge(lastStats)
        logInfo(clazz = CameraUploadNotificationCenter::class.java, isAddMessageToSentry = true) {
            logNotifyCompleteState(threadId)
        }
        buildCompletedNotification(stats, fileInfos, builder)
        lastStats = stats
        // Runs after the builder is filled. The builder is only read by updateNotifications once
        // this method returns.
        state.clearAll()
        cLogD(clazz = CameraUploadNotificationCenter::class.java, isAddMessageToSentry = true) {
            logAllExcludedElseFour(threadId)
        }
    }

    private fun logTransferringFiles(state: TransferringFileRegistry?) {
        state?.fileInfos?.forEach {
            cLogD { logFileInfo(it) }
        }
    }

    private fun buildSingleFileCompleteNotification(
        builder: NotificationCompat.Builder,
        fileInfos: Collection<TransferringFileInfo>,
        stats: BaseNotificationCenter.TransferStats,
    ) {
        logInfo(clazz = CameraUploadNotificationCenter::class.java, isAddMessageToSentry = true) {
            logSingleFileComplete()
        }
        // Takes the name from the first registry entry. updateNotifications has already returned
        // early on an empty fileInfos, so next() has an element here.
        builder.setContentTitle(CloudFileSystemObject.getNameFromPath(fileInfos.iterator().next().cloudPath))

        cLogD(clazz = CameraUploadNotificationCenter::class.java, isAddMessageToSentry = true) {
            logCancelledCount(stats)
        }
        when {
            // Branch order matters. Any cancellation wins over failures, and upload-done analytics
            // is reported only when nothing was cancelled and nothing failed.
            stats.cancelledCount > 0 -> {
                logInfo { logCancelledCompleted() }
                builder.setContentText(context.getString(R.string.upload_canceled_notification))
            }
            stats.failedCount == 0 -> {
                logInfo { logFailedCountZero() }
                UploadDoneAnalytics.reportUploadDone(UploadDoneAnalyticsSource.AUTO)
                builder.setContentText(context.getString(R.string.upload_complete_notification))
            }
            else -> {
                logInfo { logCompletedElse() }
                builder.setContentText(context.getString(R.string.upload_error_notification))
            }
        }
    }

    /**
     * Same branch order as the single-file case. Titles state the outcome and texts give counts,
     * with total picking the plural form.
     */
    private fun buildCompletedMultipleNotification(
        stats: BaseNotificationCenter.TransferStats,
        builder: NotificationCompat.Builder,
        total: Int,
    ) {
        logInfo(clazz = CameraUploadNotificationCenter::class.java, isAddMessageToSentry = true) {
            logMultipleFiles()
        }
        cLogD(clazz = CameraUploadNotificationCenter::class.java, isAddMessageToSentry = true) {
            logMultipleCancelledCount(stats)
        }
        when {
            // The cancelled and error branches build the same text: "uploaded", completedCount,
            // the camera_upload_of string, then the pluralized total.
            stats.cancelledCount > 0 -> {
                logInfo { logMultipleCancelledPositive() }
                builder.setContentTitle(context.getString(R.string.upload_canceled_notification))
                val transferSize = context.resources.getQuantityString(
                    R.plurals.camera_upload_notification_title_some,
                    total,
                    total
                )
                builder.setContentText(
                    context.getString(R.string.notification_uploaded) + " " +
                            stats.completedCount + context.getString(R.string.camera_upload_of) + transferSize
                )
            }
            stats.failedCount == 0 -> {
                logInfo { logMultipleFailedCountZero() }
                UploadDoneAnalytics.reportUploadDone(UploadDoneAnalyticsSource.AUTO)
                builder.setContentTitle(context.getString(R.string.upload_complete_notification))
                val transferSize = context.resources.getQuantityString(
                    R.plurals.camera_upload_notification_title_some,
                    total,
                    total
                )
                // Success shows the pluralized total, " / ", and remainingBytes formatted by
                // FileUtils, whereas the progress text uses FileSizeFormatter.
                val transferSizeStr = transferSize + " / " + FileUtils.bytesToString(context, stats.remainingBytes)
                builder.setContentText(transferSizeStr)
            }
            else -> {
                logInfo { logMultipleElse() }
                builder.setContentTitle(context.getString(R.string.upload_error_notification))
                val transferSize = context.resources.getQuantityString(
                    R.plurals.camera_upload_notification_title_some,
                    total,
                    total
                )
                builder.setContentText(
                    context.getString(R.string.notification_uploaded) + " " +
                            stats.completedCount + context.getString(R.string.camera_upload_of) + transferSize
                )
            }
        }
    }

    /**
     * The receiver is registered both with LocalBroadcastManager, for the app's own resets, and, not
     * exported, with the application context, for the system broadcast sent by this app's delete intent.
     */
    override fun start() {
        super.start()
        val filter = IntentFilter().apply {
            addAction("ru.pelraro.cloud.delete_camera_notification")
        }
        // Each call creates a new receiver and overwrites the field. stop unregisters only the
        // instance currently held.
        deleteReceiver = DeleteNotificationReceiver()
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(
                deleteReceiver!!, filter
            )
        // RECEIVER_NOT_EXPORTED means only broadcasts from within this app reach the receiver,
        // which covers the delete PendingIntent built in buildCompletedNotification.
        ContextCompat.registerReceiver(
            context.applicationContext,
            deleteReceiver!!, filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun stop() {
        super.stop()
        // Both unregister calls share one try. If the local one throws, the application-context
        // one is skipped. A stop before start fails on deleteReceiver!! and is only logged.
        try {
            LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(deleteReceiver!!)
            context.applicationContext
                .unregisterReceiver(deleteReceiver!!)
        } catch (e: Exception) {
            logInfo(CameraUploadNotificationCenter::class.java.name) {
                exceptionMessage(
                    e
                )
            }
        }
    }

    // Forgets the remembered statistics once the completed notification is dismissed.
    inner class DeleteNotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The next completed round then starts without earlier totals to merge.
            lastStats = null
        }
    }

    /**
     * Message builders used only inside the logging lambdas above. They take stats or a thread id
     * and return the text that is logged.
     */
    companion object {
        private inline fun logSingleFileComplete() = "[WORKER][NOTIF]: notifyCompleteState: fileInfos.size() == 1"

        private inline fun logCancelledCount(stats: BaseNotificationCenter.TransferStats) =
            "[WORKER][NOTIF]: notifyCompleteState: stats.cancelledCount = ${stats.cancelledCount}"

        private inline fun logCancelledCompleted() =
            "[WORKER][NOTIF]: notifyCompleteState: Uploading completed statistic.cancelledCount > 0"

        private inline fun logFailedCountZero() =
            "[WORKER][NOTIF]: notifyCompleteState: Uploading completed statistic.failedCount == 0"

        private inline fun logCompletedElse() =
            "[WORKER][NOTIF]: notifyCompleteState: Uploading completed else"

        private inline fun logAllExcludedElse(threadId: Long) =
            "[WORKER][NOTIF]: $threadId showNotification stats.allExcluded else"

        private inline fun logNotifyCompleteState(threadId: Long) =
            "[WORKER][NOTIF]: $threadId showNotification notifyCompleteState"

        private inline fun logAllExcludedElseFour(threadId: Long) =
            "[WORKER][NOTIF]: $threadId showNotification stats.allExcluded else 4"

        private inline fun logTransferringCounts(threadId: Long, stats: BaseNotificationCenter.TransferStats) =
            "[WORKER][NOTIF]: $threadId showNotification stats.transferringCount = ${stats.transferringCount} " +
                    "progress = ${stats.transferredBytes}/${stats.remainingBytes}"

        private inline fun logFileInfo(
            it: TransferringFileInfo,
        ) =
            "TransferringFileInfo ${it.cloudPath} ${it.localUri} ${it.size} ${it.retries}"

        private inline fun logTransferringCountZero() =
            "[WORKER][NOTIF]: notifyCompleteState: statistic.transferringCount <= 0 Uploading completed"

        private inline fun logNotifyCompleteStart() =
            "[WORKER][NOTIF] notifyCompleteState"

        private inline fun logNotifyCompleteTotal(total: Int) =
            "[WORKER][NOTIF]: notifyCompleteState: total = $total"

        private inline fun logPrepareIntent() =
            "notif: notifyCompleteState: prepare intent"

        private inline fun logNotifyCompleteEnd() =
            "notif: notifyCompleteState: end"

        private inline fun logTransferringStart() =
            "[WORKER] notifyTransferringState"

        private inline fun logTotalProgress(progress: Int) =
            "notif: Total progress: $progress"

        private inline fun logTotalBelowOne() =
            "[WORKER][NOTIF] stats.total < 1 return"

        private inline fun logTransferringCount(stats: BaseNotificationCenter.TransferStats) =
            "[WORKER][NOTIF] stats.transferringCount = ${stats.transferringCount}"

        private inline fun logCompletedCount(stats: BaseNotificationCenter.TransferStats) =
            "[WORKER][NOTIF] stats.completedCount = ${stats.completedCount}"

        private inline fun logNotifyPending(threadId: Long) =
            "[WORKER][NOTIF]: $threadId showNotification: notify!"

        private inline fun logNotifyCompletedDone(threadId: Long) =
            "[WORKER][NOTIF]: $threadId showNotification: notify completed!"

        private inline fun logNullOrEmpty(threadId: Long) =
            "[WORKER][NOTIF]: $threadId showNotification null or empty"

        private inline fun logShowNotificationEnd(threadId: Long) =
            "notif: $threadId showNotification end"

        /**
         * The logged text is the exception's toString, which is the class name plus any message.
         */
        private inline fun exceptionMessage(e: Exception) = e.toString()

        private inline fun logMultipleFiles() = "[WORKER][NOTIF]: notifyCompleteState: fileInfos.size() > 1"

        private inline fun logMultipleCancelledCount(stats: BaseNotificationCenter.TransferStats) =
            "[WORKER][NOTIF]: notifyCompleteState: stats.cancelledCount = ${stats.cancelledCount}"

        private inline fun logMultipleCancelledPositive() =
            "[WORKER][NOTIF]: notifyCompleteState: (statistic.cancelledCount > 0"

        private inline fun logMultipleFailedCountZero() =
            "[WORKER][NOTIF]: notifyCompleteState: statistic.failedCount == 0 start"

        private inline fun logMultipleElse() =
            "[WORKER][NOTIF]: notifyCompleteState: else"
    }
}
