package ru.pelraro.cloud.upload.internal

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.await
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.upload.AppLocator
import ru.pelraro.cloud.upload.QueueType
import ru.pelraro.cloud.upload.UploadState
import ru.pelraro.cloud.upload.internal.analytics.EndReason
import ru.pelraro.cloud.upload.internal.db.RoomApi
import ru.pelraro.cloud.upload.internal.db.SessionFile
import ru.pelraro.cloud.upload.internal.web.CloudUploadApi

/*
 * Part of the UploadWorker class: its background run (doWork) and the
 * foreground notification. Members used here and declared elsewhere in the class:
 *
 * private suspend fun fetchUserToken(userId: Long): String
 * private suspend fun processSessionFile(sessionFile: SessionFile, userId: Long)
 * private suspend fun handleUploadError(it: Throwable, si: FileRecord)
 * private suspend fun finalizeSession()
 * private suspend fun endUploadSession(userId: Long, threadsCount: Int, endReason: EndReason)
 * private suspend fun notifyProgress(filesToUploadCount: Int, threadsCount: Int)
 * suspend fun handleFileError(sessionFile: SessionFile, fileError: FileError, incRetryCounter: Boolean)
 * private suspend fun reportFileError(sessionFile: SessionFile, fileError: FileError)
 */
internal class UploadWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    companion object

    private val roomApi: RoomApi = AppLocator.getInstance().roomApi
    private val webApi: CloudUploadApi = AppLocator.getInstance().cloudUploadApi

    private val dataStore: DataStore<Preferences> = AppLocator.getInstance().dataSource

    private val limitChecker: LimitChecker = AppLocator.getInstance().limitChecker

    private val queueType: QueueType = QueueType.AUTO

    private var cancelled: Boolean = false

    private val mutex = Mutex()

    private var progressJob: Job? = null

    private var uploadFuture: ListenableFuture<Void>? = null

    private var stopRequested: Boolean = false

    private var monitorJob: Job? = null

    private var limitExceeded: Boolean = false

    private val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private var uploadState : UploadState? = null

    /**
     * Runs one auto-upload session: keeps up to threadsCount files in flight, refilling a buffer
     * of at most 2 * threadsCount pending files, until the queue is drained or stopRequested is
     * set.
     */
    override suspend fun doWork(): Result {
        val userId = inputData.getLong("userId", -1)

        // -1 is the default when userId is absent from the input data, so a run without a user
        // fails at once.
        if (userId == -1L) {
            return Result.failure()
        }
        if(!PreferenceHelper.getContinueLastAutoUpload(dataStore)) {
            roomApi.getFileDao().removeQueueFiles(userId, queueType)
        }
        val threadsCount = PreferenceHelper.getUploadThreads(dataStore)
        val workers = arrayOfNulls<SessionFile>(threadsCount)
        val filesToUpload = mutableListOf<SessionFile>()

        val preparedItems = roomApi.getFileDao().getPreparedItems(userId, QueueType.AUTO)
        val uploadingItems = roomApi.getFileDao().getAllSessionFiles(queueType)

        val filesToUploadCount = preparedItems.size + uploadingItems.size

        // With nothing prepared or in progress, the session is finalized and no work id is
        // recorded.
        if(filesToUploadCount == 0){
            finalizeSession()
            return Result.success()
        }
        // Without continuation, old queue items and sessions are dropped and the work id becomes
        // the new queue id; the flag is then set so a restarted run resumes this queue instead of
        // wiping it.
        if(!PreferenceHelper.getContinueLastAutoUpload(dataStore)) {
            roomApi.getFileDao().removeQueueItems(userId, queueType)
            roomApi.getFileDao().removeQueueSessions(userId, queueType)

            PreferenceHelper.updateQueueID(dataStore, id.toString())
            PreferenceHelper.updateContinueLastAutoUpload(dataStore, true)
        }

        AppLocator.getInstance().currentWorkId.set(id)

        notifyProgress(filesToUploadCount, threadsCount)

        withContext(Dispatchers.IO) {
            var empty = false
            // Keeps looping while buffered files remain even after the source is empty; in-flight
            // files are not counted here, and the withContext scope still waits for its launched
            // children before returning.
            while (!stopRequested && (!empty || filesToUpload.isNotEmpty())) {
                // Refills the buffer up to twice the thread count so a freed slot can take a file
                // without another database read; empty stays true once addNextSessionFiles reports
                // nothing more.
                while (!empty && filesToUpload.size < 2 * threadsCount) {
                    val sessionAdded = addNextSessionFiles(userId, filesToUpload)
                    if (!sessionAdded) {
                        empty = true
                    }
                }
                for (th in 0 until threadsCount) {
                    if (workers[th] == null) {
                        if (filesToUpload.isEmpty()) {
                            continue
                        }
                        val fileToUpload = filesToUpload.removeFirst()
                        workers[th] = fileToUpload
                        // The slot is cleared only after processSessionFile returns, so a slot is
                        // taken again no sooner than the next 300 ms pass.
                        launch {
                            processSessionFile(fileToUpload, userId)
                            workers[th] = null
                        }
                    }
                }
                delay(300)
            }
        }
        finalizeSession()

        endUploadSession(userId, threadsCount, EndReason.ENDED)

        // An upload future that already failed rethrows its underlying cause rather than the
        // ExecutionException wrapper; an unfinished one is awaited before success is reported.
        uploadFuture?.let { f ->
            if (f.isDone) {
                try {
                    f.get()
                } catch (err: ExecutionException) {
                    throw err.cause ?: err
                }
            } else {
                f.await()
            }
        }
        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // From Android Q onward the foreground notification must declare a service type, here data
        // sync; older versions take no type argument.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(
                74056292,
                AppLocator.getInstance().notifications.createNotification(uploadState),
                FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(
                74056292,
                AppLocator.getInstance().notifications.createNotification(uploadState)
            )
        }
    }

}
