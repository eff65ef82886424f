/*
 * Turns download queue states into one progress notification and posts, replaces or removes it.
 * buildNotification is the single path for this. It checks the download-notification preference
 * and skips Empty states. It then asks the small state helpers for the title, text, progress bar,
 * ongoing flag and auto-cancel flag, and wraps the result in a NotificationContainer.
 * onStateChanged posts each new state, getWorkInfo posts a stateless version and returns it as
 * ForegroundInfo, and cancel removes it. All three use the same fixed notification id, so each
 * post replaces the previous one instead of adding another.
 */
package ru.pelraro.cloud.downloadadapter.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import download.DownloadWorkScheduler
import app.download.FileDownloadItemState
import app.download.FileDownloadQueueFinish
import app.download.FileDownloadQueueInProgress
import app.download.FileDownloadQueueState
import app.download.FileDownloadQueueStateEmpty
import app.download.files
import app.placeholder3.PendingIntentFlags
import ru.pelraro.cloud.R
import ru.pelraro.cloud.downloadadapter.payload.PayloadParser
import ru.pelraro.cloud.service.notifications.AnalyticTag
import ru.pelraro.cloud.service.notifications.NotificationContainer
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.ui.views.UploadingActivity
import ru.pelraro.cloud.utils.FileSizeFormatter
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

/**
 * Receives queue states through DownloadWorkScheduler. Preferences are read from the provider on
 * every build, so a changed setting applies to the next state without recreating this object.
 */
class CloudDownloadNotificationManager(
    private val preferencesProvider: Provider<Preferences>,
    private val context: Context,
) : DownloadWorkScheduler {

    companion object

    private fun buildNotification(state: FileDownloadQueueState?): NotificationContainer? {
        // This is checked before anything else, so with the setting off nothing is posted and
        // getWorkInfo returns null.
        if (!preferencesProvider.get().isDownloadNotificationsEnabled()) {
            return null
        }
        if (state is FileDownloadQueueStateEmpty) {
            // Не показываем нотификейшн при получении Empty
            return null
        }

        // Every state uses the same channel. setOnlyAlertOnce keeps the many progress updates to
        // one id from sounding or vibrating again after the first alert.
        val builder = NotificationCompat.Builder(context, getChannelId())
            .setAutoCancel(isCompleted(state))
            .setOnlyAlertOnce(true)
            .setOngoing(isOngoing(state))
            .setColor(context.resources.getColor(R.color.curious_blue))
            .setContentTitle(getNotificationTitle(state, context))
            .setContentText(getNotificationText(state, context))
            .setSmallIcon(getSmallIconResId())
            .apply {
                // For Finish this becomes setProgress(0, 0, false), which removes the bar. For
                // InProgress it is a 0..100 bar, indeterminate while totalLength is 0. A null
                // state gets an indeterminate bar.
                setProgress(
                    getMaxProgress(state),
                    getProgress(state),
                    isIndeterminate(state),
                )
            }
            .setContentIntent(createContentIntent())

        val notification = builder.build()
        // The container carries the id and analytic tag along with the notification; the callers
        // in this class read only the id and the notification.
        return NotificationContainer(
            getNotificationId(),
            notification,
            "new_download",
            getAnalyticTag(state),
        )
    }

    /**
     * Finish with errorsCount 2 gives DOWNLOAD_ERROR and with 0 gives DOWNLOAD_SUCCESS; InProgress
     * and a null state both give DOWNLOAD_PROGRESS.
     */
    private fun getAnalyticTag(state: FileDownloadQueueState?): String {
        return when (state) {
            is FileDownloadQueueInProgress -> AnalyticTag.DOWNLOAD_PROGRESS.tag
            is FileDownloadQueueFinish -> {
                if (state.queueInfo.errorsCount != 0) {
                    AnalyticTag.DOWNLOAD_ERROR.tag
                } else {
                    AnalyticTag.DOWNLOAD_SUCCESS.tag
                }
            }

            else -> AnalyticTag.DOWNLOAD_PROGRESS.tag
        }
    }

    private fun getNotificationText(state: FileDownloadQueueState?, context: Context): String {
        return when (state) {
            is FileDownloadQueueInProgress -> {
                val totalCount = state.queueInfo.queueSize
                val downloadedBytes = state.queueInfo.downloadedLength
                val totalBytes = state.queueInfo.totalLength
                val bytesFormatted = FileSizeFormatter.formatSizeRange(
                    context,
                    downloadedBytes,
                    totalBytes,
                )
                // A single-file queue shows the progress label followed by the formatted
                // downloaded/total byte range.
                if (totalCount == 1) {
                    val progressPercent = context.getString(R.string.upload_progress_progress) + " " + bytesFormatted
                    progressPercent
                } else {
                    // For downloadedCount 2 and queueSize 5 this reads 2, the delimiter string, 5,
                    // then " / " and the byte range.
                    val progressCount =
                        state.queueInfo.downloadedCount.toString() + context.getString(R.string.delimiter) + state.queueInfo.queueSize + " / " + bytesFormatted
                    progressCount
                }
            }

            is FileDownloadQueueFinish -> {
                val errorCount = state.queueInfo.errorsCount
                val totalCount = state.queueInfo.queueSize
                if (errorCount == 0) {
                    // A successful multi-file queue shows a count and total size: queueSize 3
                    // gives the plural for 3, then " / " and totalLength as text. A single file
                    // just gets the completed string.
                    if (totalCount > 1) {
                        val downloadedString =
                            context.resources.getQuantityString(R.plurals.elements, totalCount, totalCount)
                        val bytesFormatted = FileUtils.bytesToString(
                            context,
                            state.queueInfo.totalLength,
                        )
                        downloadedString + " / " + bytesFormatted
                    } else {
                        context.getString(R.string.upload_finishcationCompleted)
                    }
                } else {
                    // Only when the single queued file is the one that failed is its name taken
                    // from the first error's payload JSON and put before the error string.
                    if (totalCount == 1 && errorCount == 1) {
                        val downloadErrors = state.errors
                        val cloudPayload = downloadErrors.first()
                            .downloadObjectParams.let { payloadJson ->
                                PayloadParser.parse(payloadJson)
                            }
                        val payloadFilenameAndError =
                            cloudPayload?.cloudFile?.name + ": " + context.getString(
                                R.string.upload_finishcationHasErrors,
                            )
                        payloadFilenameAndError
                    } else {
                        // Otherwise, for example queueSize 4, 1 error and downloadedCount 3, the
                        // text is the error label, 3, the delimiter and the plural for 4.
                        val downloadedString =
                            context.resources.getQuantityString(R.plurals.elements, totalCount, totalCount)
                        val errorDownloadString = context.getString(R.string.upload_finishcationError) +
                                " " + state.queueInfo.downloadedCount +
                                context.getString(R.string.delimiter) + downloadedString

                        errorDownloadString
                    }
                }
            }

            else -> ""
        }
    }

    private fun getNotificationTitle(state: FileDownloadQueueState?, context: Context): String {
        return when (state) {
            is FileDownloadQueueInProgress -> {
                val countFiles = state.queueInfo.queueSize
                // A single download is titled with its file name, taken from the first in-progress
                // file; several downloads share a generic title.
                if (countFiles == 1) {
                    getFirstFileName(state.inProgressDownloadFiles)
                } else {
                    context.getString(R.string.upload_multiple_files_title)
                }
            }

            is FileDownloadQueueFinish -> {
                val errorCount = state.queueInfo.errorsCount
                val totalCount = state.queueInfo.queueSize
                // Errors take precedence over the file count, so a failed one-file queue shows the
                // error title rather than the file name.
                if (errorCount > 0) {
                    context.getString(R.string.upload_finishcationHasErrors)
                } else if (totalCount == 1) {
                    getFirstFileName(state.queueFiles.files)
                } else {
                    context.getString(R.string.upload_finishcationCompleted)
                }
            }

            else -> ""
        }
    }

    /**
     * Returns an empty string when the list is empty, the first item has no payload, parsing gives
     * null or the file has no name.
     */
    private fun getFirstFileName(files: List<FileDownloadItemState>): String {
        return files.firstOrNull()?.let {
            val cloudPayload = it.downloadObjectParams?.let { payloadJson ->
                PayloadParser.parse(payloadJson)
            }
            cloudPayload?.cloudFile?.name
        } ?: ""
    }

    /**
     * Posting and cancel both use this id, so every state overwrites one notification and cancel
     * removes that same one.
     */
    private fun getNotificationId(): Int = 33

    private fun getChannelId(): String = "UPLOAD_DOWNLOAD_ID"

    private fun createContentIntent(): PendingIntent {
        val notificationIntent = Intent(context, UploadingActivity::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT makes each call update one shared PendingIntent
        // instead of creating new ones. FLAG_IMMUTABLE stops other senders from altering it.
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        return PendingIntent.getActivity(
            context,
            0,
            notificationIntent,
            flags,
            PendingIntentFlags.getActivityOptions(),
        )
    }

    private fun getMaxProgress(state: FileDownloadQueueState?): Int {
        return when (state) {
            is FileDownloadQueueInProgress -> 100
            is FileDownloadQueueFinish -> 0
            else -> 100
        }
    }

    /**
     * The percent is clamped, so 120 shows as 100 and -5 as 0.
     */
    private fun getProgress(state: FileDownloadQueueState?): Int {
        return when (state) {
            is FileDownloadQueueInProgress -> state.queueInfo.percent.coerceIn(0, 100)
            is FileDownloadQueueFinish -> 0
            else -> 0
        }
    }

    private fun getSmallIconResId(): Int {
        return R.drawable.ic_notification
    }

    /**
     * Only a finished queue is dismissed when tapped.
     */
    private fun isCompleted(state: FileDownloadQueueState?): Boolean {
        return when (state) {
            is FileDownloadQueueInProgress -> false
            is FileDownloadQueueFinish -> true
            else -> false
        }
    }

    /**
     * Only an active download is ongoing, so it cannot be swiped away while running.
     */
    private fun isOngoing(state: FileDownloadQueueState?): Boolean {
        return when (state) {
            is FileDownloadQueueInProgress -> true
            is FileDownloadQueueFinish -> false
            else -> false
        }
    }

    /**
     * With totalLength 0 no fraction can be shown, so the bar is indeterminate; a null state also
     * gets an indeterminate bar.
     */
    private fun isIndeterminate(state: FileDownloadQueueState?): Boolean {
        return when (state) {
            is FileDownloadQueueInProgress -> state.queueInfo.totalLength == 0L
            is FileDownloadQueueFinish -> false
            else -> true
        }
    }

    override fun onStateChanged(state: FileDownloadQueueState) {
        // A disabled setting or an Empty state yields null and returns without posting, so this
        // call leaves any earlier notification as it was.
        val container = buildNotification(state) ?: return
        NotificationHelper.postNotification(
            context,
            container.notificationId,
            container.notification,
            isNeedSendAnalytic = false,
        )
    }

    override fun getWorkInfo(): ForegroundInfo? {
        // Built with a null state: empty title and text, an indeterminate bar, neither ongoing nor
        // auto-cancel. It is posted, and then the same id and notification are returned for
        // foreground work, so a later onStateChanged replaces it in place.
        val container = buildNotification(null) ?: return null
        NotificationHelper.postNotification(
            context.applicationContext,
            container.notificationId,
            container.notification,
            isNeedSendAnalytic = false,
        )
        return ForegroundInfo(
            container.notificationId,
            container.notification,
        )
    }

    override fun cancel() {
        // Uses the fixed id, so it removes whichever state was posted last.
        NotificationHelper.cancelNotification(context, getNotificationId())
    }
}
