package ru.pelraro.cloud.upload.internal.stage.upload

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import app.cloudsdk.CloudSdkComponent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.upload.data.UploadState
import ru.pelraro.cloud.upload.internal.UploadWorkManagerController
import ru.pelraro.cloud.upload.internal.analytics.EndReason
import ru.pelraro.cloud.upload.internal.stage.UploadStateWorkerNotificator
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.SessionFile
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.domain.GetUploadUserIdUseCase
import team.vk.cloud.core.services.logger.SdkLogger

/**
 * Uploads the session files of one queue on several parallel threads. Each thread takes the next
 * file until the queue is empty and preparation of new files has finished.
 */
internal class UploadWorker(
    appContext: Context,
    params: WorkerParameters,
    cloudCore: CloudSdkComponent,
    createNotificator: () -> UploadStateWorkerNotificator,
    private val fileDao: FileDao,
    private val uploadWorkManagerController: UploadWorkManagerController,
    private val threadFileUploadInteractor: ThreadFileUploadInteractor,
    private val resetUploadStateUseCase: ResetUploadStateUseCase,
    private val uploadAnalyticsSender: UploadAnalyticsSender,
    private val sdkLogger: SdkLogger,
    private val uploadAppInterface: UploadAppInterface,
    private val getUploadUserIdUseCase: GetUploadUserIdUseCase,
) : CoroutineWorker(appContext, params) {

    private val state = UploadState.State.RUNNING
    private val queueType = QueueType.valueOf(inputData.getString(QUEUE_TYPE) ?: QueueType.AUTO.name)
    private val parametersRepository = cloudCore.autoUploadInternalParametersRepository
    private val notificator = createNotificator()

    override suspend fun doWork(): Result {
        uploadAppInterface.pauseUpload()
        sdkLogger.debug("$queueType UPLOADING START")
        val userId = getUploadUserIdUseCase.loadUploadUserId() ?: return Result.failure()
        val params = parametersRepository.getParams() ?: return Result.failure()
        // Remember this worker as the running upload work of its queue
        UploadWorkManagerController.getUploadWorkIdFlow(queueType).update { id }
        resetUploadStateUseCase.reset(id, userId, queueType)
        notificator.notifyIfEnabled(state, queueType)
        uploadAnalyticsSender.sendQueueStartAnalytics(fileDao.getSessionFiles(userId, queueType).size)
        try {
            // Threads stop waiting for new files once preparation and session creation are done.
            val isPreparationFinished =
                uploadWorkManagerController.isPrepareAndCreateSessionsFinishedFlow(userId, queueType)
            val threadsCount = params.uploadThreadsCount.coerceAtLeast(1)
            val filesInProgress = arrayOfNulls<SessionFile>(threadsCount)
            coroutineScope {
                repeat(threadsCount) { index ->
                    launch {
                        threadFileUploadInteractor.startUploadOnThread(
                            sessionFiles = filesInProgress,
                            queueType = queueType,
                            isPaused = isPreparationFinished,
                            index = index,
                            pauseDelay = params.waitNextFileToPrepareDelay,
                            waitManualDelay = params.pauseAutoToWaitManualDelay,
                            userId = userId,
                        )
                    }
                }
            }
        } catch (e: CancellationException) {
            withContext(NonCancellable) {
                uploadAnalyticsSender.sendQueueEndAnalytics(userId, EndReason.STOPPED, queueType)
            }
            throw e
        }
        uploadAnalyticsSender.sendQueueEndAnalytics(userId, EndReason.ENDED, queueType)
        uploadAppInterface.onUploadFinished()
        // No further notifications once the queue is done; wait for one still being posted.
        notificator.isSuppressed = true
        notificator.pendingFuture?.await()
        return Result.success()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo = notificator.buildNotificationRequest(queueType)

    private companion object {
        const val QUEUE_TYPE = "queue_type"
    }
}
