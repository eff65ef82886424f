package ru.pelraro.cloud.upload.internal

import analytics.EndAnalyticsEvent
import analytics.StartAnalyticsEvent
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.work.CoroutineWorker
import client.ClientInfo
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.cloud.upload.AppLocator
import ru.pelraro.cloud.upload.FileError
import ru.pelraro.cloud.upload.FileState
import ru.pelraro.cloud.upload.QueueType
import ru.pelraro.cloud.upload.internal.analytics.EndReason
import ru.pelraro.cloud.upload.internal.analytics.StartReason
import ru.pelraro.cloud.upload.internal.db.FileRecord
import ru.pelraro.cloud.upload.internal.db.RoomApi
import ru.pelraro.cloud.upload.internal.db.SessionFile
import ru.pelraro.cloud.upload.internal.web.CloudUploadApi

internal class UploadWorker : CoroutineWorker {

    companion object

    private val dataStore: DataStore<Preferences>  = AppLocator.getInstance().getDataStore()
    private val roomApi: RoomApi = AppLocator.getInstance().getRoomApi()
    private val webApi: CloudUploadApi = AppLocator.getInstance().getWebApi()
    private val limitChecker = LimitChecker(AppLocator.getInstance().getWebLimits())

    private val queueType = QueueType.AUTO
    
    private val mutex = Mutex()

    private var running = false

    // Set once the end analytics event has been sent
    private var paused = false

    private var cancelled = false

    private var uploadFuture: ListenableFuture<Void>? = null

    private var monitorJob: Job? = null

    private var notificationJob: Job? = null

    private suspend fun handleUploadError(error: Throwable?, fileRecord: FileRecord) {
        // A null error means success: progress is forced to 100, the error is cleared and the
        // current time is stored. Otherwise the progress is kept, the state becomes RETRY and the
        // time is null.
        val newRecord = if (error == null) {
            FileRecord(
                fileRecord.uid, fileRecord.userId, fileRecord.queueType, 100,
                FileState.LOADING, FileError.NO_ERROR, fileRecord.retryCount, fileRecord.sessionId, fileRecord.createdTime,
                System.currentTimeMillis()
            )
        } else {
            FileRecord(
                fileRecord.uid, fileRecord.userId, fileRecord.queueType, fileRecord.progress,
                FileState.RETRY, toFileError(error), fileRecord.retryCount, fileRecord.sessionId, fileRecord.createdTime,
                null
            )
        }
        roomApi.getFileDao().updateSession(newRecord)
    }

    private suspend fun onFinish() {
        running = true
        PreferenceHelper.updateContinueLastAutoUpload(dataStore, false)
        // Clears the stored queue ID. Analytics sent after this read the ID through getQueueID.
        PreferenceHelper.updateQueueID(dataStore, "")
    }

    /**
     * The mutex and the paused flag make the end event go out at most once per worker instance,
     * even if several coroutines finish at the same time. Later calls return without reading the
     * database or tracking.
     */
    private suspend fun sendEndAnalytics(userId: Long, threadsCount: Int = 0, endReason: EndReason) = mutex.withLock {
        if (paused) return@withLock
        val dao = roomApi.getFileDao()
        val sessionFiles = dao.getSessionFilesForUser(userId, QueueType.AUTO)
        val tracker = AppLocator.getInstance().getAnalyticsTracker()
        val queueID = PreferenceHelper.getQueueID(dataStore)
        // Only COMPLETED_CURRENT counts as completed, and only CANCELED or RETRY count as failed.
        // Files in any other state appear in neither count.
        val completedCount = sessionFiles.count { it.record.state == FileState.COMPLETED_CURRENT }
        val failedCount = sessionFiles.count { it.record.state == FileState.CANCELED || it.record.state == FileState.RETRY }
        val totalUploadedSize =
            sessionFiles.filter { it.record.state == FileState.COMPLETED_CURRENT }.sumOf { it.file.size }
        tracker.track(
            EndAnalyticsEvent(
                queueID,
                0,
                completedCount,
                failedCount,
                totalUploadedSize,
                ClientInfo.getInfo(applicationContext),
                "background",
                threadsCount,
                endReason
            )
        )
        // This is set only after track returns, so if tracking throws, paused stays false and a
        // later call can send the event again.
        paused = true
    }

    private suspend fun sendStartAnalytics(filesToUploadCount: Int, threadsCount: Int = 0) {
        val tracker = AppLocator.getInstance().getAnalyticsTracker()
        val queueID = PreferenceHelper.getQueueID(dataStore)
        tracker.track(
            StartAnalyticsEvent(
                queueID,
                0,
                filesToUploadCount,
                ClientInfo.getInfo(applicationContext),
                "background",
                threadsCount,
                StartReason.NEW_FILE
            )
        )
    }

    private suspend fun deleteSessionFile(sessionFile: SessionFile) {
        roomApi.getFileDao().cancelSession(sessionFile.record)
    }

    internal suspend fun setRetryInCurrentSession(
        sessionFile: SessionFile,
        fileError: FileError = FileError.NO_ERROR,
        incRetryCounter: Boolean = false
    ) {
        val dao = roomApi.getFileDao()
        // If the record is no longer in the database, nothing is updated.
        val dataBaseFile = dao.findSessionFile(sessionFile.record) ?: return
        val record = dataBaseFile.record
        // Moving the record back to NEW makes it eligible for upload again. The retry count
        // changes only when incRetryCounter is true.
        record.state = FileState.NEW
        with(record) {
            error = fileError
            if (incRetryCounter) {
                retryCount = retryCount + 1
                retryCount = retryCount
            }
        }
        roomApi.getFileDao().updateSession(record)
    }
}
