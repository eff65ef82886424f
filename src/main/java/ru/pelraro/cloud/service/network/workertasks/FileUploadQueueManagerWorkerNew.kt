/*
 * Runs one WorkManager pass over the pending upload queue and turns its outcome into success or
 * retry for the scheduler. doWork reads the uploading type and the required network type from
 * input data and checks the network. It then calls processUploadQueue, which checks login, storage
 * space and camera-upload settings before it builds a FilesUploadProcessor. That processor is
 * handed to ChunkUploader in a loop until nothing is left, the worker is stopped, the user logs
 * out or the startingWorkers flag is raised. Exits report an UploadEndReason through
 * uploadAnalytics, and TransferProgressEvent is posted before and after the loop.
 */
package ru.pelraro.cloud.service.network.workertasks

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import access.SourceAccessGate
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.core.content.ContextCompat
import androidx.work.NetworkType
import androidx.work.Worker
import androidx.work.WorkerParameters
import dagger.hilt.EntryPoints
import metrics.TimeTracker2
import ru.pelraro.appmetricstracker.monitors.speed.SpeedMetric
import ru.pelraro.cloud.di.module.sessionmetrics.AppMetricsTrackerEntryPoint
import ru.pelraro.cloud.events.uploads.UploadFileAnalytics
import ru.pelraro.cloud.events.uploads.UploadQueueEmpty
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.SyncEvent
import ru.pelraro.cloud.service.events.TransferProgressEvent
import ru.pelraro.cloud.service.network.tasks.CameraUploadStats
import ru.pelraro.cloud.service.network.utils.NetworkStateReceiver
import ru.pelraro.cloud.service.network.workertasks.analytics.UploadAnalytics
import ru.pelraro.cloud.service.network.workertasks.analytics.UploadEndReason
import ru.pelraro.cloud.service.network.workertasks.background.ChunkUploader
import ru.pelraro.cloud.service.network.workertasks.uploads.FilesUploadProcessor
import ru.pelraro.cloud.service.network.workertasks.uploads.UploadFile
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedCameraUploadRepository
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.service.notifications.TransferringFileInfo
import ru.pelraro.cloud.service.notifications.TransferringFileRegistry
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.SharedFolderHelper
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.advertising.AdvertisingIdProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.android.os.AppVisibilityDelegate
import team.vk.cloud.garrerel.api.GarreRelFeatureApi
import vk.team.cloud.logger.facade.CloudLogger
import java.util.UUID
import kotlin.time.Duration.Companion.seconds

/**
 * Built by Hilt assisted injection: WorkManager supplies context and params, and every other
 * injected dependency is passed to the FilesUploadProcessor built on each run.
 * remoteParamsProvider is also read here for feature flags.
 */
@HiltWorker
class FileUploadQueueManagerWorkerNew @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val userAgentProvider: UserAgentProvider,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val garreRelFeatureApi: GarreRelFeatureApi,
    private val appVisibilityDelegate: AppVisibilityDelegate,
    private val sharedFolderHelper: SharedFolderHelper,
    private val unlimitedCameraUploadRepository: UnlimitedCameraUploadRepository,
    private val unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository,
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val advertisingIdProvider: AdvertisingIdProvider,
    private val uploadFileAnalytics: UploadFileAnalytics,
    private val isUserPaidUseCase: SourceAccessGate,
) : Worker(context, workerParams) {

    /**
     * Set from input key UPLOADING_TYPE at the start of doWork, defaulting to 0. The value 1 takes
     * the camera-upload path (settings and Wi-Fi gate, per-file retry cap, class-level lock), and
     * any other value skips those steps.
     */
    private var uploadingType = 0
    private var processDelay = 0
    /**
     * One analytics instance per worker; most exit paths of processUploadQueue and the catch in
     * doWork report their end reason through it.
     */
    private val uploadAnalytics: UploadAnalytics = UploadAnalytics.getAnalytics4()
    /**
     * Replaced with a fresh random UUID at the start of each processUploadQueue call.
     */
    private var uploadSessionId: String = ""

    /**
     * Gate used only for camera uploads. It returns null when uploading may go on, or a Result
     * that ends the run early: success when auto upload is off in settings, and retry when there
     * is no active network. On a non-Wi-Fi network with Wi-Fi-only on, it retries only if mobile
     * is also restricted. For example, cellular with Wi-Fi-only on but mobile not restricted gives
     * null, and the upload proceeds.
     */
    private fun checkAutoUploadAndNetwork(): Result? {
        if (!Preferences.getInstance().generalAutoUploadState) {
            CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "execute: camera uploads was disabled from settings. Stop uploading!" }
            return Result.success()
        }

        // getActiveNetwork gives null both when the ConnectivityManager can't be obtained and when
        // no network is active; both cases retry.
        val activeNetwork = getActiveNetwork() ?: run {
            CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] execute: no network info!" }
            return Result.retry()
        }

        if (activeNetwork.type != ConnectivityManager.TYPE_WIFI && Preferences.getInstance()
                .isCameraUploadWifiOnly()
        ) {
            if (Preferences.getInstance().isCameraUploadMobileRestricted()) {
                CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] It's CAMERA_UPLOAD Wi-Fi only Mobile network!" }
                CloudLogger.cLogD(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "${Integer.toHexString(hashCode())}[WORKER]  doWork need valid network!!!" }
                CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "${Integer.toHexString(hashCode())}[WORKER]  doWork NeedValidNetworkException Result.RETRY" }
                return Result.retry()
            }
        }
        return null
    }

    /**
     * Runs one upload session and returns its final Result. The order is: login check, space
     * check, camera-upload gate, processor build, progress event, early completion check, event
     * subscription, upload loop, then sorting of the outcome. Success is returned when the user is
     * logged out, space is full or the queue is empty. Retry is returned when work remains after a
     * stop or an error.
     */
    private fun processUploadQueue(): Result {
        val uploadSessionId = UUID.randomUUID().toString()
        this.uploadSessionId = uploadSessionId

        if (!Preferences.getInstance().isAuthorized()) {
            uploadAnalytics.logUploadWorkerSuccess(UploadEndReason.UNLOGIN_BEFORE_UPLOAD)
            return Result.success()
        }

        val usedSpace = Preferences.getInstance().usedSpace
        val totalSpace = Preferences.getInstance().totalSpace
        val dataStoreControllerFeatureToggle = remoteParamsProvider.invoke().isDataStoreControllerEnabled()
        // When the data-store controller flag is on, space is only checked for type 1. For
        // example, flag on and type 0 is never blocked. With type 1, used 100 and total 100 is
        // blocked whatever the flag, since 100 >= 100. A null used or total value never blocks.
        val notValidSpace =
            if (dataStoreControllerFeatureToggle && uploadingType != 1) false
            else {
                usedSpace != null && totalSpace != null &&
                        usedSpace.toLong() >= totalSpace.toLong()
            }
        // Reported as NO_SPACE and ended with success, so this run is not retried.
        if (!Preferences.getInstance().isAuthorized() || notValidSpace) {
            uploadAnalytics.logUploadWorkerSuccess(UploadEndReason.NO_SPACE)
            return Result.success()
        } else {
            if (uploadingType == 1) { // for AutoUpload only
                CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] It's CAMERA_UPLOAD!" }
                // A non-null Result from the gate ends the run as is; null falls through to
                // uploading.
                checkAutoUploadAndNetwork()
                    ?.let { return it }
            } else {
                CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] It's not CAMERA_UPLOAD!" }
            }

            CloudLogger.cLogD(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] FileUploadQueueManagerWorkerNew execute #serverabuse" }
            // Writable handle to the file-tree database, handed to the processor below.
            val db: SQLiteDatabase = CloudFilesTreeDatabase.getInstance(applicationContext).writableDatabase
            if (remoteParamsProvider.get().isUploadDebugLogEnabled()) {
                CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] ===========================================" }
                CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] ==   processActualState delay = $processDelay    =" }
                CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] ===========================================" }
            }

            val processor = FilesUploadProcessor(
                applicationContext,
                uploadSessionId,
                this.uploadingType,
                db,
                uploadAnalytics,
                userAgentProvider,
                garreRelFeatureApi,
                remoteParamsProvider,
                appVisibilityDelegate,
                sharedFolderHelper,
                unlimitedCameraUploadRepository,
                unlimitedUploadUserParamRepository,
                preferencesProvider = preferencesProvider,
                advertisingIdProvider = advertisingIdProvider,
                uploadFileAnalytics = uploadFileAnalytics,
                isUserPaidUseCase = isUserPaidUseCase
            )

            // Snapshot of the queued files for this type. The event is posted only if at least one
            // entry is not FAILED, yet it carries the full map, failed entries included.
            val loadedFiles = TransferringFileRegistry.loadFromDatabase(applicationContext, uploadingType)
            val nonFailedFiles = loadedFiles.files
                .filterValues { it.state != TransferringFileInfo.State.FAILED }
            if (nonFailedFiles.isNotEmpty()) {
                AppEventsController.postEvent(
                    TransferProgressEvent(
                        this.uploadingType,
                        loadedFiles.files
                    )
                )
            }

            // Camera uploads cap per-file retries at UploadFile.maxRetries; other types keep
            // whatever the processor sets by default.
            if (uploadingType == 1) {
                processor.maxRetry(UploadFile.maxRetries)
            }

            // A true result is read as an empty queue: the session ends as COMPLETED_BEFORE_UPLOAD
            // without subscribing to events or starting ChunkUploader.
            if (processor.cleanupFinishedUploads(uploadSessionId)) {
                CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] No files to upload Return Success" }
                uploadAnalytics.logUploadWorkerSuccess(UploadEndReason.COMPLETED_BEFORE_UPLOAD)
                return Result.success()
            }
            CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] processor.beforeExecute();" }
            // Paired with stopEventSubscription in the finally block below, which runs on every
            // exit from the try, including returns from the catch.
            processor.startEventSubscription()

            try {
                CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] Upload some data" }
                // Each pass gives the processor to a new ChunkUploader. The queue, stop state and
                // login are re-checked before every pass, so the loop ends once
                // cleanupFinishedUploads reports nothing left, the worker is stopped or login is
                // lost.
                while (!processor.cleanupFinishedUploads(uploadSessionId) && !isStopped
                    && (
                        Preferences.getInstance()
                            .isAuthorized()
                        )
                ) {
                    // The lambda given to start answers true when the worker is stopped, the user
                    // is logged out or startingWorkers is set, and false otherwise.
                    ChunkUploader(processor).start {
                        if (isStopped
                            || !Preferences.getInstance()
                                .isAuthorized()
                            || WorkerUtils.startingWorkers.get()
                        ) {
                            CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER]>>>>> isStopped true <<<<<" }
                            return@start true
                        }
                        false
                    }
                }
            } catch (ex: Exception) {
                // An exception while uploading ends as success with UNLOGIN_DURING_UPLOAD if the
                // user is no longer logged in. Otherwise it is reported as ERROR_DURING_UPLOAD and
                // retried.
                CloudLogger.cLogD(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER]>>>>> Exception return $ex <<<<<<" }

                if (!Preferences.getInstance().isAuthorized()) {
                    uploadAnalytics.logUploadWorkerSuccess(
                        UploadEndReason.UNLOGIN_DURING_UPLOAD,
                        ex
                    )
                    return Result.success()
                }

                uploadAnalytics.logUploadWorkerRetry(
                    UploadEndReason.ERROR_DURING_UPLOAD,
                    ex
                )
                return Result.retry()
            } finally {
                CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] finally processor.afterExecute();" }
                processor.stopEventSubscription()
            }

            // If the loop ended because of a stop or the startingWorkers flag, files may still be
            // queued, so the run is retried as STOPPED, unless the user logged out in the
            // meantime.
            if (isStopped || WorkerUtils.startingWorkers.get()) {
                CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] isStopped() " }
                if (!Preferences.getInstance().isAuthorized()) {
                    uploadAnalytics.logUploadWorkerSuccess(UploadEndReason.UNLOGIN_AFTER_UPLOAD)
                    return Result.success()
                }

                uploadAnalytics.logUploadWorkerRetry(UploadEndReason.STOPPED)
                return Result.retry()
            } else {
                // отображаем актуальное количество не загруженных файлов

                val loadedFilesLast = TransferringFileRegistry.loadFromDatabase(applicationContext, uploadingType)
                // Reloaded after uploading, so listeners get the queue as this session left it;
                // nothing is posted when it is empty.
                if (!loadedFilesLast.isEmpty()) {
                    AppEventsController.postEvent(
                        TransferProgressEvent(
                            uploadingType,
                            loadedFilesLast.files
                        )
                    )
                }

                // A true result means the queue drained: UploadQueueEmpty and SyncEvent are issued
                // and the run succeeds as COMPLETED_AFTER_UPLOAD.
                if (processor.cleanupFinishedUploads(uploadSessionId)) {
                    // If we have not any unUploaded files at this moment
                    CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] processor.checkUploadingCompleted() Result.success();" }
                    UploadQueueEmpty.issueEvent()
                    AppEventsController.postEvent(SyncEvent())

                    uploadAnalytics.logUploadWorkerSuccess(UploadEndReason.COMPLETED_AFTER_UPLOAD)
                    return Result.success()
                } else {
                    // Reached when the loop ended without a stop but files remain. That happens if
                    // login was lost, which ends with success, or if cleanupFinishedUploads
                    // changed its answer between the loop's last check and this one, which is
                    // retried as MANUAL_UPLOAD_RESTART.
                    if (!Preferences.getInstance().isAuthorized()) {
                        CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] if (!Preferences.getInstance().isAuthorized()) Result.success();" }
                        uploadAnalytics.logUploadWorkerSuccess(UploadEndReason.UNLOGIN_AFTER_UPLOAD)
                        return Result.success()
                    }
                    CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] Have not loaded files. Retry Result.retry();" }
                    uploadAnalytics.logUploadWorkerRetry(UploadEndReason.MANUAL_UPLOAD_RESTART)
                    return Result.retry()
                }
            }
        }
    }

    /**
     * runCatching together with !! turns both a thrown exception and a null service into null, so
     * callers only need to test for null.
     */
    private fun getConnectivityManagerOrNull(): ConnectivityManager? = runCatching {
        ContextCompat.getSystemService(applicationContext, ConnectivityManager::class.java)!!
    }.getOrNull()

    private fun getActiveNetwork(): NetworkInfo? =
        getConnectivityManagerOrNull()?.activeNetworkInfo

    /**
     * Возвращает true, если требуемая для работы сеть недоступна и работу нужно повторить.
     * Проверка выполняется, только если удалённый параметр workManagerCheckNetwork выключен.
     */
    private fun isNetworkConstraintUnmet(requiredNetworkType: NetworkType): Boolean {
        // CONNECTED requires an internet connection and UNMETERED requires a not-metered
        // capability. Any other type, such as NOT_REQUIRED, never asks for a retry, and while
        // workManagerCheckNetwork is on the result is always false.
        if (!RemoteParams.instance.workManagerCheckNetwork) {
            val hasAvailableNetwork = when {
                requiredNetworkType == NetworkType.CONNECTED -> {
                    if (!NetworkStateReceiver.hasInternetConnection()) {
                        CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] there no available network, so retrying the work" }
                        true
                    } else false
                }
                requiredNetworkType == NetworkType.UNMETERED -> {
                    if (!NetworkStateReceiver.hasNotMeteredCapability()) {
                        CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] there no unmetered network, so retrying the work" }
                        true
                    } else false
                }
                else -> false
            }
            return hasAvailableNetwork
        } else {
            return false
        }
    }

    override fun doWork(): Result {
        return when {
            // While startingWorkers is set, the run ends as success at once, without analytics,
            // timing or touching the queue.
            WorkerUtils.startingWorkers.get() -> {
                Result.success()
            }
            else -> {
                // Passes a 5-second limit, 5000 ms, to AppInitHelper.awaitInit before the Hilt
                // entry point is resolved.
                AppInitHelper.awaitInit(5.seconds.inWholeMilliseconds)
                val entryPoint = EntryPoints.get(
                    applicationContext,
                    AppMetricsTrackerEntryPoint::class.java,
                )
                val appMetricsTracker = entryPoint.provideAppMetricsTracker()

                // id keys the TimeTracker2 timing of this run: it is stopped after a normal upload
                // to build the SpeedMetric, and reset when an exception is caught.
                val id = UUID.randomUUID().toString()
                val result: Result
                TimeTracker2.start(id)
                uploadingType = inputData.getInt("UPLOADING_TYPE", 0)

                // проверка наличия ограничения сети
                val networkConstraintName = inputData.getInt(
                    "NETWORK_TYPE",
                    NetworkType.NOT_REQUIRED.ordinal,
                )
                // The input int is used as an index into NetworkType.values(), so it must be a
                // valid ordinal. The default NOT_REQUIRED ordinal makes the check below return
                // false.
                val requiredNetworkType = NetworkType.values()[networkConstraintName]
                if (isNetworkConstraintUnmet(requiredNetworkType)) {
                    return Result.retry()
                }

                CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] doWork this.uploadingType = $uploadingType" }
                // runAttemptCount and tags come from WorkManager and are logged with the type for
                // this execution.
                uploadAnalytics.logUploadWorkerExecute(uploadingType, runAttemptCount, tags)

                // Called here and again in finally, so upload events are harvested even when
                // processUploadQueue throws.
                CameraUploadStats.harvestUploadEvents(applicationContext)

                try {
                    if (uploadingType == 1) {
                        CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] doWork this is cameraupload synchronized..." }
                        // Camera uploads lock on the class object, so within one process two
                        // camera-upload runs of this worker execute processUploadQueue one after
                        // the other. Other types run without the lock and may overlap.
                        synchronized(FileUploadQueueManagerWorkerNew::class.java) {
                            result = processUploadQueue()
                        }
                    } else {
                        CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] No need synchronize. Start work" }
                        result = processUploadQueue()
                    }
                    appMetricsTracker.removeMetric(SpeedMetric("autoupload_queue", TimeTracker2.stop(id)))
                } catch (e: Exception) {
                    CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] retry after exception $e" }
                    TimeTracker2.reset(id)
                    uploadAnalytics.logUploadWorkerRetry(UploadEndReason.ERROR_DURING_UPLOAD, e)
                    return Result.retry()
                } finally {
                    CameraUploadStats.harvestUploadEvents(applicationContext)
                }
                CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER] execute result = $result" }
                return result
            }
        }
    }

    /**
     * Only logs. The upload loop and the stop lambda read isStopped themselves and end the session
     * at their next check.
     */
    override fun onStopped() {
        super.onStopped()
        CloudLogger.cLog(clazz = FileUploadQueueManagerWorkerNew::class.java, writeToFile = true) { "[WORKER]>>>>> onStopped <<<<<" }
    }

    companion object
}
