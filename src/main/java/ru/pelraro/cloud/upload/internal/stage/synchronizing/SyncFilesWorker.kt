/*
 * Runs the auto-upload synchronization as a WorkManager job. It pauses upload, then checks that a
 * user id exists, that auto upload is enabled and that the AUTO queue has sessions, and only then
 * calls the sync interactor for that user. A finished sync, or one with no sessions, goes through
 * onFinish, which suppresses the notificator, clears the sync flag and triggers the AUTO upload
 * queue. The notificator is created once per worker and shared by doWork, getForegroundInfo and
 * onFinish, and doWork waits on its pendingFuture before returning.
 */
package ru.pelraro.cloud.upload.internal.stage.synchronizing

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

import app.cloudsdk.CloudSdkComponent

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.guava.await

import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.upload.UploadSdkAppLogger
import ru.pelraro.cloud.upload.data.UploadState
import ru.pelraro.cloud.upload.internal.UploadWorkManagerController
import ru.pelraro.cloud.upload.internal.domain.TriggerUploadUseCase
import ru.pelraro.cloud.upload.internal.stage.UploadStateWorkerNotificator

import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.domain.GetUploadUserIdUseCase
import team.vk.cloud.core.services.logger.Logger2

/**
 * Воркер для синхронизации автозагрузки
 */
class SyncFilesWorker(
    appContext: Context,
    params: WorkerParameters,
    cloudCore: CloudSdkComponent,
    private val fileDao: FileDao,
    private val uploadAppInterface: UploadAppInterface,
    private val getUploadUserIdUseCase: GetUploadUserIdUseCase,
    private val sdkLogger: Logger2,
    private val uploadSdkAppLogger: UploadSdkAppLogger,
    createNotificator: () -> UploadStateWorkerNotificator,
    private val syncAutoUploadFilesInteractor: SyncAutoUploadFilesInteractor,
    private val triggerUploadUseCase: TriggerUploadUseCase
) : CoroutineWorker(appContext, params) {

    /**
     * The state is what the notificator is told when the sync starts, and queueType ties every DAO
     * and foreground call here to the AUTO queue.
     */
    private val state: UploadState.State = UploadState.State.SYNCHRONIZING
    private val queueType: QueueType = QueueType.AUTO
    private val statusRepository = cloudCore.autoUploadSettingsRepository
    private val stateStore = cloudCore.autoUploadInternalParametersRepository
    private val notificator = createNotificator()

    override suspend fun doWork(): Result {
        uploadAppInterface.pauseUpload()
        sdkLogger.d(message = "UploadWorker START")
        // A missing user id or disabled auto upload ends as success, so WorkManager does not
        // retry. onFinish is not called on these paths, so the sync flag is left unchanged.
        val uid = getUploadUserIdUseCase.loadUploadUserId() ?: return Result.success()
        if (!statusRepository.getAutoUploadSettings().isAutoUploadEnabled) return Result.success()
        // With zero sessions there is nothing to sync, but onFinish still runs so the flag is
        // cleared and upload is triggered.
        if (fileDao.getSessionCount(queueType = queueType, userId = uid) == 0) {
            onFinish()
            return Result.success()
        }
        // remember this worker as the currently running sync worker
        UploadWorkManagerController.getSyncFilesWorkIdFlow().update { id }
        // Failures are logged and the worker returns retry, so the backoff set by the runner
        // applies.
        try {
            notificator.notifyIfEnabled(state)
            syncAutoUploadFilesInteractor(userId = uid)
            onFinish()
        } catch (e: Exception) {
            uploadSdkAppLogger.e("SyncFilesWorker", e)
            notificator.pendingFuture?.await()
            return Result.retry()
        }
        notificator.pendingFuture?.await()
        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo = notificator.buildNotificationRequest(queueType)

    private suspend fun onFinish() {
        notificator.isSuppressed = true
        stateStore.setSyncAutoUpload(false)
        triggerUploadUseCase.trigger(queueType = QueueType.AUTO)
    }

    companion object
}
