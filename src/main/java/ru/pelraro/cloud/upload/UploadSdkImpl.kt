/*
 * Runs the upload SDK entry point on top of WorkManager, Room DAOs and a preferences DataStore. At
 * construction it writes the host's thread and retry settings to the DataStore. triggerAutoUpload
 * looks up the stored user, checks the auto-upload flag and both permissions, then enqueues a
 * unique chain: file collection first, then the upload and prepare runners. Progress is exposed as
 * one Flow that combines session files, prepared items and the WorkManager info whose id matches
 * lastWorkId, reduced by calcUploadState. Host callbacks go through appInterface, wrapped by the
 * AppUserApi and AnalyticsTracker objects handed to internal code.
 */
package ru.pelraro.cloud.upload

import android.app.Notification
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import event.SdkEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import observer.FileObserver
import ru.pelraro.cloud.upload.internal.AnalyticsTracker
import ru.pelraro.cloud.upload.internal.AppGraph
import ru.pelraro.cloud.upload.internal.AppUserApi
import ru.pelraro.cloud.upload.internal.FileCollectWorker
import ru.pelraro.cloud.upload.internal.FileObserverConfig
import ru.pelraro.cloud.upload.internal.PreferenceHelper
import ru.pelraro.cloud.upload.internal.UploadStateHelper
import ru.pelraro.cloud.upload.internal.db.PendingUpload
import ru.pelraro.cloud.upload.internal.db.SessionFile
import ru.pelraro.cloud.upload.internal.triggers.UniquePrepareWorkerRunner
import ru.pelraro.cloud.upload.internal.triggers.UniqueUploadWorkerRunner
import ru.pelraro.cloud.upload.internal.triggers.UploadTriggers
import team.vk.cloud.garrerel.domain.MarkFilesDeletedUseCase
import team.vk.cloud.garrerel.domain.ObserveCleanupContentUseCase

internal class UploadSdkImpl(
    private val params: UploadParams,
    appInterface: AppInterface,
    appLogger: AppLogger,
    sdkFactory: AppGraph,
) : AppLocator() {

    // Host callbacks taken from the constructor argument.
    private val appInterface: AppInterface? = appInterface

    private val context = sdkFactory.context

    private val preferencesStore: DataStore<Preferences> =
        PreferenceHelper.getUploadDataStore(context)

    private val roomApi = sdkFactory.roomApi

    private val webApi = sdkFactory.webApi

    /**
     * Appends a fixed suffix to the host's sdkName, so "photos" becomes "photos-cloudsdk";
     * getSdkId returns it unchanged.
     */
    private val _sdkId: String = params.sdkName + "-cloudsdk"

    private val fileObserver = FileObserver(
        context, FileObserverConfig.getInstance()
    )

    private val cleanupContentUseCase: ObserveCleanupContentUseCase = sdkFactory.observeCleanupContentUseCase

    private val markFilesDeletedUseCase: MarkFilesDeletedUseCase = sdkFactory.markFilesDeletedUseCase

    /**
     * Preference writes, auto-upload scheduling, token updates and the delayed clearing of
     * lastWorkId are all launched in this IO-bound scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private val uploadTriggers = UploadTriggers(context)

    private val notificationManager = ContextCompat.getSystemService(
        context, NotificationManager::class.java
    ) as NotificationManager

    init {
        // The settings are written asynchronously, so a reader that runs right after construction
        // may still see the previously stored values.
        scope.launch {
            with(PreferenceHelper) { preferencesStore.updateUploadThreads(params.uploadThreads) }
            with(PreferenceHelper) { preferencesStore.updateRetryLimit(params.retryLimit) }
        }
    }

    /**
     * The flow is cold, so the combine, the user lookup and the onEach side effects run only while
     * something collects getUploadState, once per collector. It re-emits whenever any of the three
     * sources emits.
     */
    @Keep
    private val uploadStateAsFlow: Flow<UploadState> = combine(
        roomApi
            .getFileDao()
            .observeSessionFiles(QueueType.AUTO),
        WorkManager.getInstance(context).getWorkInfosByTagLiveData("UploadWorker").asFlow(),
        roomApi.getFileDao().observePreparedItems(QueueType.AUTO)
    ) { fileList, uploadWorkState, preparedList ->
        val currentUploadState = uploadWorkState.firstOrNull { workInfo ->
            workInfo.id == lastWorkId.get()
        }?.state
        val userToken =
            roomApi.getItemDao().getUser(with(PreferenceHelper) { preferencesStore.getUploadUser() })
        val userId = userToken?.id
        // If no stored user row is found, userId is null and both filters empty their lists, so
        // progress is computed over nothing.
        calcUploadState(
            fileList.filter {
                userId != null && it.file.userId == userId
            },
            currentUploadState,
            preparedList.filter {
                userId != null && it.userId == userId
            },
        )
    }.distinctUntilChanged().conflate().onEach {
        // Every terminal state removes the progress notification, but only non-cancelled ones are
        // reported to the host through onUploadFinished.
        if (it.state.isTerminal()) {
            cancelProgressNotification()
            if (it.state != UploadState.State.CANCELLED) {
                this.appInterface!!.onUploadFinished(it)
            }
        }
    }

    /**
     * From Android 13 the granular media permissions apply and both video and images must be
     * granted; older versions check READ_EXTERNAL_STORAGE.
     */
    private fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            hasPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            hasPermissions(
                android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_MEDIA_IMAGES
            )
        }
    }

    private fun hasPermissions(vararg permissions: String): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Returns true when the WorkInfo matching workId is in any finished state (succeeded, failed
     * or cancelled), and also when no entry matches, because a missing entry defaults to
     * SUCCEEDED.
     */
    private fun isWorkSucceeded(list: List<WorkInfo>): Boolean {
        return (list.firstOrNull { it.id == workId }?.state ?: WorkInfo.State.SUCCEEDED).isFinished
    }

    /**
     * The checks run in order and each failure returns without enqueueing anything; permission and
     * notification denials are reported to the host first.
     */
    private suspend fun scheduleAutoUploadWorker(userId: Long, replaceCurrent: Boolean = false) {
        if (!with(PreferenceHelper) { preferencesStore.getAutoUploadEnabled() }) {
            return
        }
        if (!hasStoragePermission()) {
            appInterface!!.onPermissionDenied()
            return
        }
        if (!notificationManager.areNotificationsEnabled()) {
            appInterface!!.onNotificationsDenied()
            return
        }
        val prepareWorker =
            OneTimeWorkRequestBuilder<UniquePrepareWorkerRunner>().addTag("UniquePrepareWorkerRunner")
                .setInputData(
                    workDataOf("userId" to userId)
                ).build()
        val fileCollectWorker =
            OneTimeWorkRequestBuilder<FileCollectWorker>().addTag("FileCollectWorker")
                .setInputData(
                    workDataOf("userId" to userId)
                ).build()
        val workContinuation =
            OneTimeWorkRequestBuilder<UniqueUploadWorkerRunner>().addTag("UniqueUploadWorkerRunner")
                .setInputData(
                    workDataOf("userId" to userId, "replace_current" to replaceCurrent)
                ).build()
        // REPLACE under the unique name cancels any pending chain; the upload and prepare runners
        // start only after FileCollectWorker succeeds, and they run side by side.
        WorkManager.getInstance(context)
            .beginUniqueWork(
                "FileCollectWorker", ExistingWorkPolicy.REPLACE, fileCollectWorker
            ).then(
                listOf(
                    workContinuation, prepareWorker
                )
            ).enqueue()
    }

    /**
     * If no user name is stored or no row matches it, nothing is scheduled; replaceCurrent stays
     * false here.
     */
    override fun triggerAutoUpload() {
        scope.launch {
            with(PreferenceHelper) { preferencesStore.getUploadUser() }.run {
                roomApi.getItemDao().getUser(this)
            }?.run {
                scheduleAutoUploadWorker(id)
            }
        }
    }

    private fun cancelProgressNotification() {
        // Id of the upload progress notification
        notificationManager.cancel(74056292)
    }

    private suspend fun calcUploadState(
        fileList: List<SessionFile>, state: WorkInfo.State?,
        preparedList: List<PendingUpload>
    ): UploadState {
        // While work is unfinished and preparation has found at least as many items as there are
        // session files, the total follows the prepared count: with 3 session files and 5 prepared
        // items it is 5, and once finished it is 3.
        val notificationTotalProgress =
            if (fileList.size <= preparedList.size && (state == null || !state.isFinished)) {
                preparedList.size
            } else {
                fileList.size
            }
        // Starts at 1 so the progress division never divides by zero
        val totalSize = preparedList.fold(1L) { acc, pendingUpload ->
            return@fold acc + pendingUpload.size.coerceAtLeast(1L)
        }
        var uploadProgress = 0L
        val errors = mutableListOf<FileError>()
        // A 200-byte file at 50 percent adds 100 to uploadProgress. Completed files raise the
        // count, and RETRY or CANCELED files contribute their error.
        val notificationProgress = fileList.fold(0) { acc, sessionFile ->
            uploadProgress += sessionFile.file.size * sessionFile.progress.percent / 100
            if (sessionFile.file.state == FileState.COMPLETED_CURRENT) {
                return@fold acc + 1
            } else if (sessionFile.file.state == FileState.RETRY || sessionFile.file.state == FileState.CANCELED) {
                errors.add(sessionFile.file.error)
            }
            return@fold acc
        }
        // The host is told again on every recomputation that still sees a NO_PERMISSION error.
        if (errors.any { it == FileError.NO_PERMISSION }) {
            scope.launch {
                appInterface!!.onFilesPermissionDenied()
            }
        }
        // Files missing from disk are subtracted from the reported total.
        val notFoundCount = errors.count { it == FileError.NO_SUCH_FILE }
        val isFinished = state != null && state.isFinished
        // With uploadProgress 51 and totalSize 102 this yields 50; a finished work state forces
        // 100.
        val currentProgress = if (isFinished) 100 else (uploadProgress * 100 / totalSize).toInt()

        val failReason = UploadStateHelper.getFailReason(errors)

        val uploadState = (state?.let {
            UploadStateHelper.mapWorkState(it, context, failReason != null)
        } ?: UploadState.State.NONE)

        val result = UploadState(
            uploadState,
            notificationTotalProgress - notFoundCount,
            notificationProgress,
            currentProgress,
            failReason
        )

        // Only an error-free finish clears the tracked work id. After that no WorkInfo matches, so
        // later emissions carry NONE.
        if (isFinished && errors.isEmpty()) {
            unsubscribeLastWorkInfo()
        }
        return result
    }

    fun unsubscribeLastWorkInfo() {
        scope.launch {
            // The tracked work keeps matching for three seconds after the finish is seen.
            delay(3000)
            lastWorkId.set(null)
        }
    }

    /**
     * Cancels the tracked work by id and all work under the four tags, then stores continueLast in
     * the DataStore.
     */
    override suspend fun resetUpload(continueLast: Boolean) {
        with(WorkManager.getInstance(context)) {
            lastWorkId.get()?.run {
                cancelWorkById(this)
            }
            cancelAllWorkByTag("UniquePrepareWorkerRunner")
            cancelAllWorkByTag("FilePreparationWorker")
            cancelAllWorkByTag("FileCollectWorker")
            cancelAllWorkByTag("UniqueUploadWorkerRunner")
        }
        with(PreferenceHelper) { preferencesStore.updateContinueLastAutoUpload(continueLast) }
    }

    fun updateUserAccessTokenAsync(
        name: String,
        accessToken: String
    ): Deferred<Boolean> {
        // A blank name throws IllegalArgumentException before anything is launched.
        require(name.isNotBlank())
        // The Deferred completes with true after the stored user's token is replaced, or false
        // when no user has that name.
        return scope.async {
            roomApi.getItemDao().getUser(name)?.run {
                this.accessToken = accessToken
                roomApi.getItemDao().updateUser(this)
                return@async true
            }
            return@async false
        }
    }

    private val appUserApiLocal = object : AppUserApi {
        override suspend fun onTokenExpired(token: String): String? {
            // An unknown token resets uploads without continuing and returns an empty string
            // instead of asking the host.
            val userName = roomApi.getItemDao().getUserByToken(token)?.name ?: run {
                resetUpload(false)
                return ""
            }
            return onUserTokenExpired(userName)
        }

        override suspend fun onUserTokenExpired(userName: String): String? {
            // The new token is returned at once; the database write runs asynchronously and is not
            // awaited.
            return this@UploadSdkImpl.appInterface!!.onUserTokenExpired(userName).also {
                updateUserAccessTokenAsync(userName, it)
            }
        }
    }

    override fun getAppUserApi(): AppUserApi {
        return appUserApiLocal
    }

    /**
     * Both notification building and event tracking are passed straight to the host's
     * appInterface.
     */
    private val notificationProviderLocal = object : AnalyticsTracker {
        override fun buildNotification(progressState: UploadState): Notification {
            return this@UploadSdkImpl.appInterface!!.buildNotification(progressState)
        }

        override fun track(sdkEvent: SdkEvent) {
            sdkEvent.track(this@UploadSdkImpl.appInterface!!)
        }
    }

    override fun getNotificationProvider(): AnalyticsTracker {
        return notificationProviderLocal
    }

    override fun getAppLogger(): AppLogger? {
        return null
    }

    override fun getUploadState(): Flow<UploadState> {
        return uploadStateAsFlow
    }

    override suspend fun observePreparationState(userId: Long): Flow<Boolean> {
        // Each change in the FilePreparationWorker list is mapped through isWorkSucceeded, so an
        // empty list yields true.
        return WorkManager.getInstance(context).getWorkInfosByTagLiveData(
            "FilePreparationWorker"
        ).map { workList ->
            isWorkSucceeded(workList)
        }.asFlow()
    }

    override fun getSdkId(): String {
        return _sdkId
    }
}
