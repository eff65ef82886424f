package ru.pelraro.cloud.upload.internal

import android.app.NotificationManager
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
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
import ru.pelraro.cloud.upload.AppLocator
import ru.pelraro.cloud.upload.FileError
import ru.pelraro.cloud.upload.FileState
import ru.pelraro.cloud.upload.QueueType
import ru.pelraro.cloud.upload.asUploadFile
import ru.pelraro.cloud.upload.internal.db.FileRecord
import ru.pelraro.cloud.upload.internal.db.RoomApi
import ru.pelraro.cloud.upload.internal.db.SessionFile
import ru.pelraro.cloud.upload.internal.web.BodyStatus
import ru.pelraro.cloud.upload.internal.web.CloudUploadApi
import ru.pelraro.cloud.upload.internal.web.FileStatusOk

@OptIn(ExperimentalCoroutinesApi::class)
class UploadWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    private var notificationJob: Job? = null
    private var monitorJob: Job? = null
    private var uploadFuture: ListenableFuture<Void>? = null

    private var paused = false

    private val roomApi = RoomApi(context)
    private val webApi: CloudUploadApi = CloudUploadApiImpl(roomApi)
    private val dataStore: DataStore<Preferences> = context.getPrefs()
    private val limitChecker = LimitChecker(roomApi)
    private val queueType = QueueType.CLASSIC
    private val mutex = Mutex()
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private var running: Boolean = true
    private var cancelled: Boolean = false

    override suspend fun doWork(): Result = coroutineScope {
        // runAttemptCount starts at 0, so the work runs at most four times (attempts 0 to 3)
        // before it gives up for good.
        if (runAttemptCount > 3) {
            return@coroutineScope Result.failure()
        }
        roomApi.fileDao.addSessions(generateSessions())
        val userId = AppLocator.getLocator().getPrefs().data.first()[PrefKeys.USER_ID]
            ?: error("user not found in datastore")
        // LAZY means the block does not run until the job is started or joined. stopJobs can still
        // cancel it.
        monitorJob =
            launch(start = CoroutineStart.LAZY, block = SubscribePreparationBlock(userId, this@UploadWorker))

        var fileError: FileError? = null
        try {
            // This job runs in GlobalScope, so it is not a child of doWork's scope and
            // coroutineScope does not wait for it. It ends only through stopJobs.
            notificationJob =
                GlobalScope.launch(Dispatchers.IO) { StopBlock(this@UploadWorker) }

            uploadFuture = startUploading(userId)
            notificationManager.cancelAll()
        } catch (ex: Exception) {
            ex.printStackTrace()
            fileError = FileError.UNKNOWN_ERROR
        } finally {
            // Runs on both the normal and the exception path, so background jobs never outlive
            // doWork.
            stopJobs()
            notificationManager.cancelAll()
            // Cancellation ends in failure whatever the error, so WorkManager does not schedule
            // the work again.
            if (cancelled) {
                return@coroutineScope Result.failure()
            } else {
                // Every error kind, and a normal finish, returns retry here. The success result
                // below is never reached.
                when (fileError) {
                    FileError.UNKNOWN_ERROR -> {
                        return@coroutineScope Result.retry()
                    }
                    FileError.NETWORK_ERROR -> {
                        return@coroutineScope Result.retry()
                    }
                    else -> {
                        return@coroutineScope Result.retry()
                    }
                }
            }
        }
        return@coroutineScope Result.success()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun startUploading(userId: Long) = coroutineScope {
        // Fewer than 3 queued files throws here. doWork catches it as UNKNOWN_ERROR, which leads
        // to a retry.
        val min = limitChecker.checkMinimum()
        if (min < 3) {
            error("Minimum queue size is not reached")
        }
        limitChecker.checkMaximum(queueType)
        startUploadingFiles(userId)
    }

    private fun getConcurrentThreadCount(): Int {
        // Sets the number of parallel upload coroutines. For example, a CPU_THREAD of 8 gives 8 /
        // 2 - 1 = 3.
        return CPU_THREAD / 2 - 1
    }

    private fun CoroutineScope.startUploadingFiles(userId: Long) {
        val cores = getConcurrentThreadCount()
        // Holds one slot per upload coroutine. Each coroutine writes only to its own index, and
        // null marks an idle slot.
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
        // Reads the record again from the database so the update is not built on a stale copy held
        // by the caller.
        val actualSessionFile = roomApi.fileDao.getSessionFile(sessionFile.record)
        val fileRecord = actualSessionFile.record
        fileRecord.state = FileState.RETRY
        fileRecord.error = fileError
        // Only unknown errors use up a retry. Network errors leave the counter unchanged.
        if (fileError == FileError.UNKNOWN_ERROR) {
            fileRecord.retryCount = ++fileRecord.retryCount
        }
        roomApi.fileDao.updateSession(fileRecord)
    }

    private suspend fun startUploadingFiles(
        filesInProgress: Array<SessionFile?>,
        threadNumber: Int,
        userId: Long
    ) {
        var sessionFileToUpload: SessionFile? = getFileToUpload()
        // Polls every 5 seconds until a file shows up or the work is cancelled. A null result
        // after this loop ends the coroutine.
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
        notificationJob =
            GlobalScope.launch(Dispatchers.IO) {
                AppLocator.getLocator().stateFlow.collect(NotificationStateCollector(this@UploadWorker))
            }
    }

    private suspend fun subscribePreparation(userId: Long, coroutineScope: CoroutineScope) {
        monitorJob = coroutineScope.launch(block = SubscribePreparationBlock(userId, this@UploadWorker))
    }

    private suspend fun stopUpload() {
        notificationManager.cancelAll()
        // The flag is cleared before the jobs are cancelled, so loops that check running see the
        // stop first.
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
        // Any status other than OK starts the upload again from offset 0 with no hash.
        if (bodyStatus is FileStatusOk) {
            fileHash = bodyStatus.hash
            uploadedSize = bodyStatus.offset
        } else {
            fileHash = null
            uploadedSize = 0
        }
        // Multiplying by 100 before dividing keeps integer division from rounding small fractions
        // to zero. For example, an offset of 250 of 1000 bytes gives 25.
        val uploadingProgress =
            (100 * uploadedSize / sessionFile.session.totalSize).toInt()
        val fileRecord = sessionFile.record
        // The new record has state LOADING and no error but keeps the previous retry count, so
        // earlier failures still count.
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
        roomApi.fileDao.updateSession(currentFile)
        val userToken = fetchUserToken(userId)
        val file = sessionFile.session.asUploadFile()
        webApi.uploadChunk(userToken, fileHash, file, uploadedSize)
            .O(
                UploadBodyCompletion(this, currentFile)
            )
            .collect(
                UploadBodyCollector(currentFile, this)
            )
    }

}
