/*
 * Turns download events from the app event bus into one Android notification that shows progress
 * and final results for a batch of downloads. Each event handler changes the shared transfer
 * registry from the base class (transferState / obtainTransferState) and then calls
 * scheduleUpdate. updateNotifications calls buildNotification, which reads the registry, computes
 * statistics and chooses either an ongoing progress layout or a final result layout. Building a
 * final result also empties the registry, so calls must follow this order: mark the files
 * finished, build once, then start the next batch. A FlagEvent whose flag is set cancels the
 * notification outright once the registry is empty.
 */
package ru.pelraro.cloud.service.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.fileid.FileIdFactory
import app.placeholder3.PendingIntentFlags
import ru.pelraro.cloud.R
import ru.pelraro.cloud.models.ThumbSize
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask
import ru.pelraro.cloud.service.events.CodeEvent
import ru.pelraro.cloud.service.events.DownloadAdded
import ru.pelraro.cloud.service.events.DownloadEvent
import ru.pelraro.cloud.service.events.DownloadFailed
import ru.pelraro.cloud.service.events.DownloadFilesBatch
import ru.pelraro.cloud.service.events.FlagEvent
import ru.pelraro.cloud.service.events.FailureEvent2
import ru.pelraro.cloud.service.events.FilesEvent
import ru.pelraro.cloud.service.events.TransferRequest
import ru.pelraro.cloud.ui.views.UploadingActivity
import ru.pelraro.cloud.utils.FileSizeFormatter
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.thumbs.adapter.PreCacher
import team.vk.cloud.core.arch.provider.Provider
import vk.team.cloud.logger.facade.CloudLogger

class DownloadNotificationCenter(context: Context, private val preCacher: PreCacher, private val prefs: Provider<Preferences>) :
    BaseNotificationCenter() {

    /**
     * The context is stored in the base class field because the notification helpers and resources
     * are all read through it.
     */
    init {
        this.context = context
    }

    /**
     * Time in epoch milliseconds of the last accepted progress event; onProgressUpdate reads it to
     * throttle updates.
     */
    private var lastProgressUpdate = 0L

    private fun nullListMessage(): String {
        return "null list when update notification"
    }

    /**
     * Every newly added file starts in the TRANSFERRING state, and the size is widened to Long so
     * that the byte totals can be summed.
     */
    private fun BaseMultipleDownloadFilesTask.FileInfo.toTransferringFileInfo(): TransferringFileInfo {
        return TransferringFileInfo(
            cloudPath,
            this.file.size.toLong(),
            FileIdFactory.fromCloudFile(this.file),
            TransferringFileInfo.State.TRANSFERRING,
            preferredFileName
        )
    }

    /**
     * The notification is cancelled only when the event's flag is true and the registry holds no
     * entries. A set flag with files still present leaves the notification alone.
     */
    private fun FlagEvent.notifyIfCompleted(registry: TransferringFileRegistry) {
        if (this.flag) {
            if (registry.size() == 0) {
                NotificationHelper.cancelNotification(
                    context,
                    registry.notificationId
                )
            }
        }
    }

    private fun updateState(event: CodeEvent) {
        val registry = obtainTransferState(-3) ?: return
        // Marks every entry cancelled before the refresh, so that notifyIfCompleted sees the
        // updated registry.
        registry.cancelAll()
        scheduleUpdate()
        event.notifyIfCompleted(registry)
    }

    private fun updateState(event: FailureEvent2) {
        val registry = obtainTransferState(-3) ?: return
        // Unlike the CodeEvent overload, this one clears the registry, so when the flag is set the
        // size check that follows finds zero entries and the notification is cancelled.
        registry.clearAll()
        scheduleUpdate()
        event.notifyIfCompleted(registry)
    }

    /**
     * This overload leaves the registry unchanged and does not schedule a refresh; it only checks
     * whether the notification should be cancelled.
     */
    private fun updateState(event: FilesEvent) {
        val registry = obtainTransferState(-3) ?: return
        event.notifyIfCompleted(registry)
    }

    private fun setThumbnailIcon(
        builder: NotificationCompat.Builder,
        context: Context
    ) {
        // singleOrNull yields null for both an empty list and a list of several files, so a
        // thumbnail appears only for single-file downloads.
        transferState?.fileInfos?.let { list ->
            val info = list.singleOrNull()
            if (info != null) {
                // No large icon is set if no MIME type can be derived from the path, such as a name
                // without a known extension.
                val mime = FileUtils.getMimeType(info.cloudPath) ?: return
                // Only image MIME types get a preview, taken from the thumbnail pre-cacher at ms3
                // size; if that returns no bitmap, the notification keeps no large icon.
                if (mime.startsWith("image")) {
                    val bitmap = preCacher.preCache(context, info.cloudPath, info.fileId, info.size, ThumbSize.ms3)?.bitmap
                    bitmap?.let {
                        builder.setLargeIcon(it)
                    }
                }
            }
        }
    }

    override fun updateNotifications() {
        // Nothing is posted when buildNotification returns null, which happens when download
        // notifications are disabled or no state or statistics exist.
        val notification = buildNotification()
            notification?.let {
                NotificationHelper.postNotification(
                    context = context.applicationContext,
                    notificationId = it.notificationId,
                    notification = it.notification,
                    isNeedSendAnalytic = false
                )
            }
    }

    /**
     * Returns an ongoing progress notification while any file is still transferring. Otherwise it
     * returns a final, auto-cancelling result notification and clears the registry as a side
     * effect.
     */
    fun buildNotification(): NotificationContainer? {
        if (!prefs.get().isDownloadNotificationsEnabled()) {
            return null
        }

        val list = transferState
        val stat = calculateTransferStats(list)

        if (list != null && stat != null) {
            val builder: NotificationCompat.Builder = NotificationCompat.Builder(
                context,
                "UPLOAD_DOWNLOAD_ID"
            )
            lateinit var analyticTag: AnalyticTag

            val fileInfos = list.fileInfos
            // A generic title is used for an empty list or several files; a single file shows its
            // target folder, or failing that the name taken from its cloud path.
            if (fileInfos.size > 1 || fileInfos.isEmpty()) {
                builder.setContentTitle(context.getString(R.string.download))
            } else {
                val info = fileInfos.first()
                val folder = info.targetFolder ?: CloudFileSystemObject.getNameFromPath(info.cloudPath)
                builder.setContentTitle(folder)
            }

            if (stat.transferringCount > 0) {
                if (fileInfos.size == 1) {
                    setThumbnailIcon(builder, context)
                }

                // Example: transferredBytes 30 and remainingBytes 120 give 30*100/120 = 25. When
                // remainingBytes is zero the result is 100, which also avoids a division by zero.
                val percent = if (stat.remainingBytes == 0L) {
                    100
                } else {
                    (stat.transferredBytes * 100 / stat.remainingBytes).toInt()
                }

                if (fileInfos.size == 1) {
                    builder.setContentText(
                        context.getString(R.string.download_state_in_progress) +
                                " " + FileSizeFormatter.formatSizeRange(
                                    context,
                                    stat.transferredBytes,
                                    stat.remainingBytes
                                )
                    )
                } else {
                    val downloadFile = context.getString(R.string.file_part)
                    // Counts the files that have left the transferring state, plus one. With 5
                    // files and 2 still transferring this gives 4, so the text reads as file 4 of
                    // 5.
                    val current = fileInfos.size - stat.transferringCount + 1
                    builder.setContentText(
                        "$current$downloadFile${fileInfos.size} / " +
                                FileSizeFormatter.formatSizeRange(
                                    context,
                                    stat.transferredBytes,
                                    stat.remainingBytes
                                )
                    )
                }
                // The maximum of 100 matches the percent scale computed above, and ongoing keeps
                // the user from swiping the notification away mid-transfer.
                builder.setProgress(100, percent, false)
                builder.setOngoing(true)
                builder.setSmallIcon(R.drawable.ic_expand_down_white)
                builder.color = context.resources.getColor(R.color.color_notification_blue)
                val contentIntent = Intent(context, UploadingActivity::class.java)
                val contentPendingIntent = PendingIntent.getActivity(
                    /* context = */ context,
                    /* requestCode = */ 0,
                    /* intent = */ contentIntent,
                    /* flags = */ PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                    /* options = */ PendingIntentFlags.createOptions()
                )
                builder.setContentIntent(contentPendingIntent)
                // The in-progress branch always tags DOWNLOAD_PROGRESS, so the lateinit
                // analyticTag is assigned only in the result branch below.
                return NotificationContainer(
                    notificationId = list.notificationId,
                    notification = builder.build(),
                    notificationType = "download",
                    analyticTag = AnalyticTag.DOWNLOAD_PROGRESS.tag
                )
            } else {
                // The title set above is set again here with the same value, so the single-file
                // result shows the file's folder or name.
                if (fileInfos.size == 1) {
                    val info = fileInfos.first()
                    builder.setContentTitle(
                        info.targetFolder
                            ?: CloudFileSystemObject.getNameFromPath(info.cloudPath)
                    )
                    // Cancellation is checked before failure, so a batch with both cancelled and
                    // failed files is reported as cancelled. A file that failed gets no thumbnail.
                    analyticTag = when {
                        stat.cancelledCount > 0 -> {
                            setThumbnailIcon(builder, context)
                            builder.setContentText(context.getString(R.string.download_result_text_cancel))
                            builder.setSmallIcon(R.drawable.ic_expand_down_white)
                            AnalyticTag.DOWNLOAD_CANCEL
                        }
                        stat.failedCount == 0 -> {
                            setThumbnailIcon(builder, context)
                            builder.setContentText(context.getString(R.string.download_result_text_ok))
                            builder.setSmallIcon(R.drawable.ic_expand_down_white)
                            AnalyticTag.DOWNLOAD_SUCCESS
                        }
                        else -> {
                            builder.setContentText(context.getString(R.string.download_result_text_error))
                            builder.setSmallIcon(R.drawable.ic_expand_down_white)
                            AnalyticTag.DOWNLOAD_ERROR
                        }
                    }
                } else {
                    analyticTag = when {
                        stat.cancelledCount > 0 -> {
                            builder.setContentTitle(context.getString(R.string.download_result_text_cancel))
                            // The plural form is picked by the total number of files, while
                            // completedCount reports how many of them finished.
                            val files = context.resources.getQuantityString(R.plurals.file_count_plurals, fileInfos.size, fileInfos.size)
                            builder.setContentText(context.getString(R.string.upload_state_in_progress) + " " +
                                    "${stat.completedCount}${context.getString(R.string.file_part)}$files"
                            )
                            builder.setSmallIcon(R.drawable.ic_expand_down_white)
                            AnalyticTag.DOWNLOAD_CANCEL
                        }
                        stat.failedCount == 0 -> {
                            builder.setContentTitle(context.getString(R.string.download_result_text_ok))
                            val files = context.resources.getQuantityString(R.plurals.file_count_plurals, fileInfos.size, fileInfos.size)
                            // For a successful batch, the content text pairs the file count with
                            // the formatted remainingBytes total.
                            builder.setContentText("$files / ${FileUtils.bytesToString(context, stat.remainingBytes)}")
                            builder.setSmallIcon(R.drawable.ic_expand_down_white)
                            AnalyticTag.DOWNLOAD_SUCCESS
                        }
                        else -> {
                            builder.setContentTitle(context.getString(R.string.download_result_text_error))
                            val files = context.resources.getQuantityString(R.plurals.file_count_plurals, fileInfos.size, fileInfos.size)
                            builder.setContentText(
                                context.getString(R.string.upload_state_in_progress) + " " +
                                        "${stat.completedCount}${context.getString(R.string.file_part)}$files"
                            )
                            builder.setSmallIcon(R.drawable.ic_expand_down_white)
                            AnalyticTag.DOWNLOAD_ERROR
                        }
                    }
                }
                // A 0/0 progress removes the bar; the result notification can be dismissed and
                // closes itself when tapped.
                builder.setProgress(0, 0, false)
                builder.setOngoing(false)
                builder.setOngoing(false)
                builder.setAutoCancel(true)
                builder.color = context.resources.getColor(R.color.color_notification_blue)
                // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent for
                // UploadingActivity, so both branches open the same screen.
                val contentIntent = Intent(context, UploadingActivity::class.java)
                val contentPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    contentIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                    PendingIntentFlags.createOptions()
                )
                builder.setContentIntent(contentPendingIntent)

                //clear completed list
                list.clearAll()

                // Each result notification reuses the registry's notificationId, so it replaces
                // the progress notification rather than adding a second one.
                return NotificationContainer(list.notificationId, builder.build(), "download", analyticTag.tag)
            }
        } else {
            // The logger takes a lambda, so the message is only built if debug logging uses it.
            CloudLogger.logDebug(
                DownloadNotificationCenter::class.java.name
            ) { nullListMessage() }
            return null
        }
    }

    override fun subscribeEvents() {
        super.subscribeEvents()
        // Each subscription runs in its own coroutine on the base class scope, calling super first
        // so that the base subscriptions remain active.
        AppEventsController.launchAllDefault(
            scope,
            {
                AppEventsController.subscribe<DownloadFilesBatch> {
                    onFilesAdded(it)
                }
            },
            {
                AppEventsController.subscribe<TransferRequest> {
                    onProgressUpdate(it)
                }
            },
            {
                AppEventsController.subscribe<DownloadAdded> {
                    onDownloadAdded(it)
                }
            },
            {
                AppEventsController.subscribe<DownloadFailed> {
                    onFileRemoved(it)
                }
            },
            {
                AppEventsController.subscribe<DownloadEvent> {
                    onItemCancelled(it)
                }
            },
            {
                AppEventsController.subscribe<CodeEvent> {
                    updateState(it)
                }
            },
            {
                AppEventsController.subscribe<FailureEvent2> {
                    updateState(it)
                }
            },
            {
                AppEventsController.subscribe<FilesEvent> {
                    updateState(it)
                }
            }
        )
    }

    /**
     * Public entry points for the private updateState overloads, so callers outside the event bus
     * can apply the same registry changes.
     */
    fun handleStartEvent(event: CodeEvent) = updateState(event)
    fun handleFinishEvent(event: FailureEvent2) = updateState(event)

    fun onDownloadAdded(event: DownloadAdded) {
        val list = transferState
        if (list != null) {
            // Events whose resumable flag is false are ignored. Otherwise the named entry is
            // marked cancelled and may close the notification when the registry is empty.
            if (event.resumable) {
                list.setCancelled(event.name)
                scheduleUpdate()
                event.notifyIfCompleted(list)
            }
        }
    }

    fun onFileRemoved(event: DownloadFailed) {
        val list = transferState
        if (list != null) {
            // Only events with isCancelled true change the registry; they mark the entry at that
            // path as failed.
            if (event.isCancelled) {
                list.setFailed(event.path)
                scheduleUpdate()
                event.notifyIfCompleted(list)
            }
        }
    }

    fun onProgressUpdate(event: TransferRequest) {
        //update progress for transferring files
        val list = transferState
        if (list != null) {
            if (event.resumable) {
                val uploaded = event.priority
                // Throttles to one update per 500 ms, except that a value of 100 or more always
                // goes through. Example: with the last update at 1000 ms, an event at 1300 ms
                // carrying 40 is dropped, but one carrying 100 is applied.
                if (System.currentTimeMillis() - lastProgressUpdate >= 500 || uploaded >= 100) {
                    lastProgressUpdate = System.currentTimeMillis()
                    list.updateProgress(event.path, uploaded)
                    scheduleUpdate()
                }
            }
        }
    }

    fun onFilesAdded(event: DownloadFilesBatch) {
        // If no registry can be obtained, the files are skipped, but a refresh is still scheduled.
        val list = obtainTransferState(-3)
        event.files.forEach {
            list?.add(it.toTransferringFileInfo())
        }
        scheduleUpdate()
    }

    fun onItemCancelled(event: DownloadEvent) {
        val list = transferState
        if (list != null) {
            // Events with cancelable true mark the named entry as completed; when all entries are
            // finished, the next build shows the result layout.
            if (event.cancelable) {
                list.setCompleted(event.name)
                scheduleUpdate()
                event.notifyIfCompleted(list)
            }
        }
    }

    companion object {
        /**
         * Gives code outside the class access to the private FilesEvent overload through a center
         * instance.
         */
        fun handleErrorEvent(center: DownloadNotificationCenter, event: FilesEvent) = center.updateState(event)
    }

}
