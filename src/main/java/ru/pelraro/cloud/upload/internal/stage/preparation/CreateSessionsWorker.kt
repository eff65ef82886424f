/*
 * Runs the session-creation step for the current upload user as a WorkManager job. Upload is
 * paused first. With no user id the job fails, and with no stored files it succeeds without
 * touching the shared work-id flow or the notification. Otherwise it publishes its id, notifies
 * the indexing state, runs the interactor and asks the controller to schedule file sync. It then
 * suppresses the notificator and waits on its pending future before succeeding.
 */
package ru.pelraro.cloud.upload.internal.stage.preparation

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.guava.await
import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.upload.data.UploadState
import ru.pelraro.cloud.upload.internal.UploadWorkManagerController
import ru.pelraro.cloud.upload.internal.stage.UploadStateWorkerNotificator
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.domain.GetUploadUserIdUseCase

internal class CreateSessionsWorker(
    appContext: Context,
    params: WorkerParameters,
    createNotificator: () -> UploadStateWorkerNotificator,
    private val fileDao: FileDao,
    private val uploadWorkManagerController: UploadWorkManagerController,
    private val uploadAppInterface: UploadAppInterface,
    private val getUploadUserIdUseCase: GetUploadUserIdUseCase,
    private val createSessionsInteractor: CreateSessionsInteractor
) : CoroutineWorker(appContext, params) {

    private val state = UploadState.State.INDEXING
    private val notificator = createNotificator()

    override suspend fun doWork(): Result {
        uploadAppInterface.pauseUpload()
        val userId = getUploadUserIdUseCase.loadUploadUserId() ?: return Result.failure()
        if (!fileDao.hasFiles(userId)) {
            return Result.success()
        }
        // Remember this worker as the currently running task
        UploadWorkManagerController.getCreateSessionsWorkIdFlow().update { id }
        notificator.notifyIfEnabled(state)
        createSessionsInteractor.execute(userId)
        uploadWorkManagerController.scheduleSyncFilesWorkerIfNeeded()
        notificator.isSuppressed = true
        // Awaited after suppression so the worker does not finish while a notification future is
        // still pending. A null future means there is nothing to wait for.
        notificator.pendingFuture?.await()
        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo = notificator.buildNotificationRequest()
}
