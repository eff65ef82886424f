package ru.pelraro.cloud.upload.internal

import android.app.NotificationManager
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.cloud.upload.CloudUploader
import ru.pelraro.cloud.upload.FileState
import ru.pelraro.cloud.upload.QueueType
import ru.pelraro.cloud.upload.UploadState
import ru.pelraro.cloud.upload.internal.db.SessionFile
import ru.pelraro.cloud.upload.internal.web.exceptions.NotAuthorizedException
import ru.pelraro.cloud.upload.internal.web.CloudUploadApi

// Background worker that uploads queued files.
class UploadWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    private val roomApi = AppGraph.getInstance().getRoomApi()
    private val webApi: CloudUploadApi = AppGraph.getInstance().getWebApi()
    private val dataStore: DataStore<Preferences> = PreferenceHelper.getUploadDataStore(appContext)
    private val limitChecker = LimitChecker()

    init {
        CloudUploader.getInstance().getConfig()
    }

    private val queueType = QueueType.AUTO

    private var paused: Boolean = false

    private val mutex = Mutex()

    private var notificationJob: Job? = null

    private var uploadFuture: ListenableFuture<Void>? = null

    private var cancelled = false

    private var monitorJob: Job? = null

    private var running = false

    /**
     * Cast fails with an exception if the service is unavailable, rather than yielding null.
     */
    private val notificationManager =
        ContextCompat.getSystemService(appContext, NotificationManager::class.java) as NotificationManager

    private var uploadState: UploadState = UploadState(UploadState.State.NONE, 0, 0, 0, null)

    private suspend fun getFileToUpload(): SessionFile? {
        // Picking the first queued file and marking it LOADING happen under one lock, so two
        // concurrent calls cannot both claim the same file.
        mutex.withLock {
            val fileToUpload =
                roomApi.getFileDao().getAllSessionFiles(queueType).firstOrNull()
            // The state change is written back before returning, so the file no longer counts as
            // pending for the next pick; an empty queue returns null and writes nothing.
            fileToUpload?.file?.apply {
                state = FileState.LOADING
                roomApi.getFileDao().updateSession(this)
            }
            return fileToUpload
        }
    }

    /**
     * Resolves the token by user id first, then by the stored upload user name; a missing row or a
     * blank token ends in NotAuthorizedException, so callers never get an empty string back.
     */
    private suspend fun getUserToken(userId: Long): String {
        val token = roomApi.getItemDao().getByUserId(userId)?.token
            ?: roomApi.getItemDao().getByUserName(PreferenceHelper.getUploadUser(dataStore))?.token
            ?: ""
        if (token.isBlank()) {
            throw NotAuthorizedException()
        }
        return token
    }

    companion object
}
