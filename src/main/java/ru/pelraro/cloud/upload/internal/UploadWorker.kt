/*
 * Runs the automatic upload queue for one user as a WorkManager coroutine worker. doWork reads the
 * user id, then either resumes the stored queue or clears it and records a new queue ID, and sends
 * a start event. In an IO context it keeps a local buffer of session files topped up and gives
 * each free slot of a threadsCount-sized array to a launched processSessionFile call, polling
 * every 300 ms. When stopRequested is set, or the source and the buffer are both empty, it waits
 * for the launched uploads, sends one end event, clears the resume flag and queue ID, and awaits
 * uploadFuture if one is set. One Mutex serializes picking the next file and sending the end
 * event, and DataStore preferences carry the resume flag, queue ID, thread count and upload user
 * between runs.
 */
package ru.pelraro.cloud.upload.internal

import analytics.EndAnalyticsEvent
import analytics.StartAnalyticsEvent
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.await
import client.ClientInfo
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.O
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.upload.AppLocator
import ru.pelraro.cloud.upload.CloudUploader
import ru.pelraro.cloud.upload.FileError
import ru.pelraro.cloud.upload.FileState
import ru.pelraro.cloud.upload.QueueType
import ru.pelraro.cloud.upload.UploadState
import ru.pelraro.cloud.upload.asUploadFile
import ru.pelraro.cloud.upload.internal.analytics.EndReason
import ru.pelraro.cloud.upload.internal.analytics.StartReason
import ru.pelraro.cloud.upload.internal.db.FileRecord
import ru.pelraro.cloud.upload.internal.db.RoomApi
import ru.pelraro.cloud.upload.internal.db.SessionFile
import ru.pelraro.cloud.upload.internal.web.BodyStatus
import ru.pelraro.cloud.upload.internal.web.CloudUploadApi
import ru.pelraro.cloud.upload.internal.web.FileStatusOk
import ru.pelraro.cloud.upload.internal.web.exceptions.NotAuthorizedException

// Background worker that uploads queued files.
@OptIn(ExperimentalCoroutinesApi::class)
class UploadWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    val roomApi = AppGraph.getInstance().getRoomApi()
    private val webApi: CloudUploadApi = AppGraph.getInstance().getWebApi()
    /**
     * Every read and write of this store goes through PreferenceHelper members, which is why each
     * use is wrapped in with(PreferenceHelper).
     */
    private val dataStore: DataStore<Preferences> = PreferenceHelper.getUploadDataStore(appContext)
    private val limitChecker = LimitChecker()

    init {
        // The returned config is discarded; the call only runs during construction, before doWork.
        CloudUploader.getInstance().getConfig()
    }

    /**
     * Fixed to AUTO, so queries using queueType and those passing QueueType.AUTO directly address
     * the same queue.
     */
    private val queueType = QueueType.AUTO

    // Set once the end analytics event has been sent
    private var paused: Boolean = false

    /**
     * Guards getFileToUpload and sendEndAnalytics, so coroutines of this worker cannot read the
     * queue between another coroutine's read and its LOADING update.
     */
    private val mutex = Mutex()

    private var notificationJob: Job? = null

    /**
     * Cancelled with interruption by stopJobs and, if set, awaited or unwrapped at the end of
     * doWork.
     */
    private var uploadFuture: ListenableFuture<Void>? = null

    /**
     * Ends the 5-second polling loops in startUploadingFiles once true.
     */
    private var cancelled = false

    private var progressJob: Job? = null

    /**
     * Public so other code can set it; doWork checks it before each scheduling pass and then stops
     * handing out files, while already launched uploads still run to completion.
     */
    var stopRequested: Boolean = false

    private var limitExceeded: Boolean = false

    private var monitorJob: Job? = null

    private var running = false

    private val notificationManager =
        ContextCompat.getSystemService(appContext, NotificationManager::class.java) as NotificationManager

    /**
     * Starts as NONE with zero counters; getForegroundInfo builds the notification from whatever
     * value it holds at that moment.
     */
    private var uploadState: UploadState = UploadState(UploadState.State.NONE, 0, 0, 0, null)

    /**
     * Takes the first session file of the queue, marks its file LOADING and saves it, all under
     * the mutex; returns null when the queue has none, and the lock is released on return.
     */
    private suspend fun getFileToUpload(): SessionFile? {
        mutex.withLock {
            val fileToUpload =
                roomApi.getFileDao().getAllSessionFiles(queueType).firstOrNull()
            fileToUpload?.file?.apply {
                state = FileState.LOADING
                roomApi.getFileDao().updateSession(this)
            }
            return fileToUpload
        }
    }

    /**
     * Looks the token up by user id first, then by the upload user name stored in preferences; a
     * missing or blank token in both cases raises NotAuthorizedException.
     */
    private suspend fun getUserToken(userId: Long): String {
        val token = roomApi.getItemDao().getByUserId(userId)?.token
            ?: roomApi.getItemDao().getByUserName(with(PreferenceHelper) { dataStore.getUploadUser() })?.token
            ?: ""
        if (token.isBlank()) {
            throw NotAuthorizedException()
        }
        return token
    }

    companion object;

    /**
     * A null error means success: the record becomes COMPLETED_CURRENT at progress 100 with the
     * current time as its last field. Any other error keeps the progress, sets RETRY with the
     * mapped FileError and leaves that field null. retryCount is copied unchanged in both
     * branches.
     */
    private suspend fun handleUploadError(error: Throwable?, fileRecord: FileRecord) {
        val newRecord = if (error == null) {
            FileRecord(
                fileRecord.uid, fileRecord.userId, fileRecord.queueType, 100,
                FileState.COMPLETED_CURRENT, FileError.NO_ERROR, fileRecord.retryCount, fileRecord.sessionId, fileRecord.createdTime,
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

    /**
     * Clearing the resume flag and queue ID makes the next doWork remove the old queue and start a
     * new one with its own queue ID.
     */
    private suspend fun onFinish() {
        running = true
        with(PreferenceHelper) { dataStore.updateContinueLastAutoUpload(false) }
        with(PreferenceHelper) { dataStore.updateQueueID("") }
    }

    /**
     * The paused check and its assignment both happen inside the lock, so concurrent callers send
     * at most one end event per worker instance. Completed counts COMPLETED_CURRENT records,
     * failed counts CANCELED or RETRY, and other states count in neither: 3 completed, 1 RETRY and
     * 1 NEW give 3 and 1. Only completed files add their size.
     */
    private suspend fun sendEndAnalytics(userId: Long, threadsCount: Int = 0, endReason: EndReason) = mutex.withLock {
        if (paused) return@withLock
        val dao = roomApi.getFileDao()
        val sessionFiles = dao.getSessionFilesForUser(userId, QueueType.AUTO)
        val tracker = AppLocator.getInstance().getAnalyticsTracker()
        val queueID = with(PreferenceHelper) { dataStore.getQueueID() }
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
        paused = true
    }

    /**
     * Reads the queue ID after doWork has possibly stored a new one, so a fresh queue reports this
     * worker's id.
     */
    private suspend fun sendStartAnalytics(filesToUploadCount: Int, threadsCount: Int = 0) {
        val tracker = AppLocator.getInstance().getAnalyticsTracker()
        val queueID = with(PreferenceHelper) { dataStore.getQueueID() }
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

    /**
     * Works on the stored copy of the record and returns silently when it no longer exists. It
     * resets the state to NEW, replaces the error, and adds one to retryCount only when asked.
     */
    internal suspend fun setRetryInCurrentSession(
        sessionFile: SessionFile,
        fileError: FileError = FileError.NO_ERROR,
        incRetryCounter: Boolean = false
    ) {
        val dao = roomApi.getFileDao()
        val dataBaseFile = dao.findSessionFile(sessionFile.record) ?: return
        val record = dataBaseFile.record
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

    /**
     * Throws IllegalStateException through error() when checkMinimum returns less than 3, for
     * example 2. Otherwise it checks the maximum and starts the per-slot loops. coroutineScope
     * makes this call return only after all of them finish.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun startUploading(userId: Long) = coroutineScope {
        val min = limitChecker.checkMinimum()
        if (min < 3) {
            error("Minimum queue size is not reached")
        }
        limitChecker.checkMaximum(queueType)
        startUploadingFiles(userId)
    }

    private fun getConcurrentThreadCount(): Int {
        // With CPU_THREAD at 8 this gives 8 / 2 - 1 = 3 upload coroutines.
        return CPU_THREAD / 2 - 1
    }

    /**
     * The Deferred array is dropped, but each async is a child of the receiver scope, which still
     * waits for all of them. Every coroutine writes only its own index of the shared slot array.
     */
    private fun CoroutineScope.startUploadingFiles(userId: Long) {
        val cores = getConcurrentThreadCount()
        val array = Array(cores) { null as SessionFile? }
        Array(cores) {
            async {
                startUploadingFiles(array, it, userId)
            }
        }
    }

    // переводит файл в состояние повтора, при неизвестной ошибке увеличивает счётчик попыток
    private suspend fun setRetrySession(
        sessionFile: SessionFile,
        fileError: FileError = FileError.UNKNOWN_ERROR
    ) {
        // The record is read again from the database, so the update starts from its stored fields
        // rather than the caller's copy.
        val actualSessionFile = roomApi.fileDao.getSessionFile(sessionFile.record)
        val fileRecord = actualSessionFile.record
        fileRecord.state = FileState.RETRY
        fileRecord.error = fileError
        if (fileError == FileError.UNKNOWN_ERROR) {
            fileRecord.retryCount = ++fileRecord.retryCount
        }
        roomApi.fileDao.updateSession(fileRecord)
    }

    /**
     * Each slot loop waits in 5-second steps until a file appears or cancelled is set, processes
     * files one at a time and records the current one in its slot. It ends only when cancelled is
     * set while no file is available, leaving its slot null.
     */
    private suspend fun startUploadingFiles(
        filesInProgress: Array<SessionFile?>,
        threadNumber: Int,
        userId: Long
    ) {
        var sessionFileToUpload: SessionFile? = getFileToUpload()
        while (sessionFileToUpload == null && !cancelled) {
            delay(5000)
            sessionFileToUpload = getFileToUpload()
        }
        filesInProgress[threadNumber] = sessionFileToUpload
        while (sessionFileToUpload != null) {
            processSessionFile(sessionFileToUpload, userId)
            sessionFileToUpload = getFileToUpload()
            filesInProgress[threadNumber] = sessionFileToUpload
            while (sessionFileToUpload == null && !cancelled) {
                delay(5000)
                sessionFileToUpload = getFileToUpload()
            }
            filesInProgress[threadNumber] = sessionFileToUpload
        }
    }

    private suspend fun subscribeNotification(userId: Long) {
        // Launched in GlobalScope, so the collector is not tied to the worker's scope and stops
        // only when stopJobs cancels notificationJob.
        notificationJob =
            GlobalScope.launch(Dispatchers.IO) {
                AppLocator.getLocator().stateFlow.collect(NotificationStateCollector(this@UploadWorker))
            }
    }

    private suspend fun subscribePreparation(userId: Long, coroutineScope: CoroutineScope) {
        // Runs in the caller's scope, so it ends when that scope is cancelled or when stopJobs
        // cancels monitorJob.
        monitorJob = coroutineScope.launch(block = SubscribePreparationBlock(userId, this@UploadWorker))
    }

    private suspend fun stopUpload() {
        // Notifications are cleared and the jobs cancelled before break_all is called on the file
        // DAO.
        notificationManager.cancelAll()
        running = false
        stopJobs()
        roomApi.fileDao.break_all()
    }

    private fun stopJobs() {
        monitorJob?.cancel()
        notificationJob?.cancel()
        uploadFuture?.cancel(true)
    }

    private suspend fun uploadBody(
        bodyStatus: BodyStatus,
        sessionFile: SessionFile,
        userId: Long
    ) {
        val fileHash: String?
        val uploadedSize: Long
        // A FileStatusOk reply supplies the hash and offset to resume from; any other status
        // starts at offset 0 with no hash.
        if (bodyStatus is FileStatusOk) {
            fileHash = bodyStatus.hash
            uploadedSize = bodyStatus.offset
        } else {
            fileHash = null
            uploadedSize = 0
        }
        // Integer percentage of the session size: offset 250 of 1000 gives 25. A total of zero
        // gives 0 instead of dividing.
        val uploadingProgress =
            if (sessionFile.session.totalSize > 0) (100 * uploadedSize / sessionFile.session.totalSize).toInt() else 0
        val fileRecord = sessionFile.record
        val currentFile = FileRecord(
            fileRecord.name,
            fileRecord.path,
            fileRecord.mediaType,
            uploadingProgress,
            FileState.LOADING,
            FileError.NO_ERROR,
            retryCount = fileRecord.retryCount,
            startTime = sessionFile.session.createdAt,
            lastTouched = System.currentTimeMillis(),
            extra = null
        )
        // The LOADING record is saved before the token lookup, so a NotAuthorizedException from
        // getUserToken leaves it in that state and propagates to the caller.
        roomApi.fileDao.updateSession(currentFile)
        val userToken = getUserToken(userId)
        val file = sessionFile.session.asUploadFile()
        // currentFile is passed to both UploadBodyCompletion and UploadBodyCollector, and collect
        // suspends until the resulting flow ends.
        webApi.uploadChunk(userToken, fileHash, file, uploadedSize)
            .O(
                UploadBodyCompletion(this, currentFile)
            )
            .collect(
                UploadBodyCollector(currentFile, this)
            )
    }

    override suspend fun doWork(): Result {
        val userId = inputData.getLong("userId", -1)

        // A missing userId input reads as the default -1 and fails the work at once.
        if (userId == -1L) {
            return Result.failure()
        }
        // Without the resume flag, this user's queued files are removed before counting. The same
        // flag is read again after the count to also drop items and sessions.
        if(!with(PreferenceHelper) { dataStore.getContinueLastAutoUpload() }) {
            roomApi.getFileDao().removeQueueFiles(userId, queueType)
        }
        // Sizes the worker slot array and sets the refill limit of the buffer.
        val threadsCount = with(PreferenceHelper) { dataStore.getUploadThreads() }
        val workers = arrayOfNulls<SessionFile>(threadsCount)
        val filesToUpload = mutableListOf<SessionFile>()

        val preparedItems = roomApi.getFileDao().getPreparedItems(userId, QueueType.AUTO)
        val uploadingItems = roomApi.getFileDao().getAllSessionFiles(queueType)

        val filesToUploadCount = preparedItems.size + uploadingItems.size

        // An empty queue finishes with success and sends no analytics.
        if(filesToUploadCount == 0){
            onFinish()
            return Result.success()
        }
        if(!with(PreferenceHelper) { dataStore.getContinueLastAutoUpload() }) {
            roomApi.getFileDao().removeQueueItems(userId, queueType)
            roomApi.getFileDao().removeQueueSessions(userId, queueType)

            // The new queue takes this WorkRequest's id, and the resume flag makes a restarted run
            // keep the queue instead of clearing it.
            with(PreferenceHelper) { dataStore.updateQueueID(id.toString()) }
            with(PreferenceHelper) { dataStore.updateContinueLastAutoUpload(true) }
        }

        AppLocator.getInstance().currentWorkId.set(id)

        sendStartAnalytics(filesToUploadCount, threadsCount)

        // withContext returns only after every launched processSessionFile call completes. An
        // exception from one of them cancels the others and leaves through withContext, skipping
        // the end event.
        withContext(Dispatchers.IO) {
            var empty = false
            while (!stopRequested && (!empty || filesToUpload.isNotEmpty())) {
                // Refills up to twice the thread count, for example 6 buffered files for 3
                // threads. Once addNextSessionFiles returns false, no refill is tried again in
                // this run.
                while (!empty && filesToUpload.size < 2 * threadsCount) {
                    val sessionAdded = addNextSessionFiles(userId, filesToUpload)
                    if (!sessionAdded) {
                        empty = true
                    }
                }
                // Each free slot takes the head of the buffer; the launched coroutine clears its
                // slot when processing returns, so the next pass can refill it.
                for (th in 0 until threadsCount) {
                    if (workers[th] == null) {
                        if (filesToUpload.isEmpty()) {
                            continue
                        }
                        val fileToUpload = filesToUpload.removeFirst()
                        workers[th] = fileToUpload
                        launch {
                            processSessionFile(fileToUpload, userId)
                            workers[th] = null
                        }
                    }
                }
                delay(300)
            }
        }
        // Sent only after all uploads have ended, with ENDED as the reason.
        sendEndAnalytics(userId, threadsCount, EndReason.ENDED)

        onFinish()

        // A completed future is read with get(), and its ExecutionException is unwrapped to the
        // original cause. A pending one is awaited, so a failure is rethrown out of doWork.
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
        // From API 29 the data-sync service type is passed as well; both branches use the same
        // notification id, built from the current uploadState.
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
