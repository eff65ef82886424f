/*
 * Builds the upload pipeline's WorkManager workers with their dependencies injected, because
 * WorkManager only records a worker by its class name and cannot supply constructor arguments. On
 * each run WorkManager calls createWorker with the stored class name. The factory matches that
 * name against the fully qualified names of its own worker classes. It then hands each worker the
 * subset of collaborators it needs. All workers built by one factory share the same interactors,
 * loggers, database and controller; only appContext and workerParameters differ from call to call.
 */
package ru.pelraro.cloud.upload.internal.stage

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

import app.cloudsdk.CloudSdkComponent

import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.upload.UploadSdkAppLogger
import ru.pelraro.cloud.upload.internal.UploadWorkManagerController
import ru.pelraro.cloud.upload.internal.domain.TriggerUploadUseCase
import ru.pelraro.cloud.upload.internal.profileParams.data.SendDeviceParamsWorker
import ru.pelraro.cloud.upload.internal.profileParams.domain.SendDeviceParamsUseCase
import ru.pelraro.cloud.upload.internal.stage.collect.CollectFilesInteractor
import ru.pelraro.cloud.upload.internal.stage.collect.FileCollectWorker
import ru.pelraro.cloud.upload.internal.stage.collect.NewMediaSdkWorker
import ru.pelraro.cloud.upload.internal.stage.preparation.CreateSessionsInteractor
import ru.pelraro.cloud.upload.internal.stage.preparation.CreateSessionsWorker
import ru.pelraro.cloud.upload.internal.stage.preparation.UniqueCreateSessionsWorkerRunner
import ru.pelraro.cloud.upload.internal.stage.syncapps.RestoreExternalAppsFilesInteractor
import ru.pelraro.cloud.upload.internal.stage.syncapps.RestoreExternalAppsFilesWorker
import ru.pelraro.cloud.upload.internal.stage.synchronizing.SyncAutoUploadFilesInteractor
import ru.pelraro.cloud.upload.internal.stage.synchronizing.SyncFilesWorker
import ru.pelraro.cloud.upload.internal.stage.synchronizing.UniqueSyncFilesWorkerRunner
import ru.pelraro.cloud.upload.internal.stage.upload.ResetUploadStateUseCase
import ru.pelraro.cloud.upload.internal.stage.upload.ThreadFileUploadInteractor
import ru.pelraro.cloud.upload.internal.stage.upload.UniqueUploadWorkerRunner
import ru.pelraro.cloud.upload.internal.stage.upload.UploadAnalyticsSender
import ru.pelraro.cloud.upload.internal.stage.upload.UploadWorker

import team.vk.cloud.core.db.CloudSdkDb
import team.vk.cloud.core.domain.GetUploadUserIdUseCase
import team.vk.cloud.core.services.logger.SdkLogger

/**
 * Holds one instance of each collaborator for the factory's lifetime. createNotificator is stored
 * as a function and passed on without ever being called here, so each worker that receives it
 * decides when to create a notificator.
 */
class UploadWorkerFactory(
    private val cloudCore: CloudSdkComponent,
    private val cloudSdkDb: CloudSdkDb,
    private val createSessionsInteractor: CreateSessionsInteractor,
    private val collectFilesInteractor: CollectFilesInteractor,
    private val threadFileUploadInteractor: ThreadFileUploadInteractor,
    private val resetUploadStateUseCase: ResetUploadStateUseCase,
    private val uploadWorkManagerController: UploadWorkManagerController,
    private val sendDeviceParamsUseCase: SendDeviceParamsUseCase,
    private val uploadAnalyticsSender: UploadAnalyticsSender,
    private val uploadAppInterface: UploadAppInterface,
    private val uploadSdkAppLogger: UploadSdkAppLogger,
    private val sdkLogger: SdkLogger,
    private val createNotificator: () -> UploadStateWorkerNotificator,
    private val triggerUploadUseCase: TriggerUploadUseCase,
    private val getUploadUserIdUseCase: GetUploadUserIdUseCase,
    private val syncAutoUploadFilesInteractor: SyncAutoUploadFilesInteractor,
    // restoreExternalAppsFilesWorker
    private val restoreFilesInteractor: RestoreExternalAppsFilesInteractor
) : WorkerFactory() {

    /**
     * Returns a new worker instance on every call and caches nothing, so each run gets its own
     * worker object while sharing the factory's collaborators.
     */
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Matching is exact string equality with Class.getName(). Renaming or moving a worker
        // class therefore changes its key, and requests already persisted under the old name fall
        // through to the else branch.
        return when (workerClassName) {
            CreateSessionsWorker::class.java.name -> {
                // Gets the file DAO read from cloudSdkDb at construction time, together with the
                // uncalled notificator factory. UploadWorker and SyncFilesWorker are the only
                // other workers here given both.
                CreateSessionsWorker(
                    appContext,
                    workerParameters,
                    createNotificator,
                    cloudSdkDb.fileDao,
                    uploadWorkManagerController,
                    uploadAppInterface,
                    getUploadUserIdUseCase,
                    createSessionsInteractor,
                )
            }
            FileCollectWorker::class.java.name -> {
                // Arguments are positional, so their order must follow the worker's constructor
                // parameter order.
                FileCollectWorker(
                    appContext,
                    workerParameters,
                    uploadAppInterface,
                    collectFilesInteractor,
                    uploadWorkManagerController,
                )
            }
            UploadWorker::class.java.name -> {
                // Takes the most collaborators of any worker here, including cloudCore, the
                // reset-state use case, analytics sender and SDK logger.
                UploadWorker(
                    appContext,
                    workerParameters,
                    cloudCore,
                    createNotificator,
                    cloudSdkDb.fileDao,
                    uploadWorkManagerController,
                    threadFileUploadInteractor,
                    resetUploadStateUseCase,
                    uploadAnalyticsSender,
                    sdkLogger,
                    uploadAppInterface,
                    getUploadUserIdUseCase,
                )
            }
            NewMediaSdkWorker::class.java.name -> {
                // Shares triggerUploadUseCase with SyncFilesWorker; these two are the only workers
                // given it.
                NewMediaSdkWorker(
                    appContext,
                    workerParameters,
                    uploadAppInterface,
                    triggerUploadUseCase,
                    sdkLogger
                )
            }
            UniqueUploadWorkerRunner::class.java.name -> {
                // This class and UniqueSyncFilesWorkerRunner get the same argument list.
                UniqueUploadWorkerRunner(
                    appContext,
                    workerParameters,
                    cloudCore,
                    uploadAppInterface,
                    getUploadUserIdUseCase,
                )
            }
            UniqueCreateSessionsWorkerRunner::class.java.name -> {
                // Unlike the other two Unique...Runner classes, this one is built without
                // cloudCore.
                UniqueCreateSessionsWorkerRunner(
                    appContext,
                    workerParameters,
                    uploadAppInterface,
                    getUploadUserIdUseCase
                )
            }
            UniqueSyncFilesWorkerRunner::class.java.name -> {
                UniqueSyncFilesWorkerRunner(
                    appContext,
                    workerParameters,
                    cloudCore,
                    uploadAppInterface,
                    getUploadUserIdUseCase,
                )
            }
            SyncFilesWorker::class.java.name -> {
                // The only worker given both loggers, sdkLogger and uploadSdkAppLogger.
                SyncFilesWorker(
                    appContext,
                    workerParameters,
                    cloudCore,
                    cloudSdkDb.fileDao,
                    uploadAppInterface,
                    getUploadUserIdUseCase,
                    sdkLogger,
                    uploadSdkAppLogger,
                    createNotificator,
                    syncAutoUploadFilesInteractor,
                    triggerUploadUseCase,
                )
            }
            SendDeviceParamsWorker::class.java.name -> {
                // Needs only the device-params use case. It is the one worker built here that
                // receives no uploadAppInterface.
                SendDeviceParamsWorker(
                    appContext,
                    workerParameters,
                    sendDeviceParamsUseCase
                )
            }
            RestoreExternalAppsFilesWorker::class.java.name -> {
                // The repository is read from cloudCore each time this worker is built, not held
                // as a factory field. It is passed as a named argument.
                RestoreExternalAppsFilesWorker(
                    appContext,
                    workerParameters,
                    uploadAppInterface,
                    restoreFilesInteractor,
                    autoUploadInternalParametersRepository = cloudCore.autoUploadInternalParametersRepository
                )
            }
            else -> {
                // Return null, so that the base class can delegate to the default WorkerFactory.
                null
            }
        }
    }
}
