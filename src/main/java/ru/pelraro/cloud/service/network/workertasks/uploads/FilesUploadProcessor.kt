/*
 * Drives file uploads as a ChunkProcessor. getChunks builds an Observable over UploadDataSource,
 * isReadyToUpload gates each chunk on network type, and processChunk runs one UploadFile and emits
 * a single final ProgressData. getProgress returns an observer that mirrors every ProgressData
 * into the per-user upload table, sticky count events and session analytics. The progress counters
 * are shared state: cleanupFinishedUploads replaces them, getChunks hands the current object to
 * UploadDataSource, and the observer adds to them. So cleanupFinishedUploads must run before
 * getChunks for the source to see the fresh counters. startEventSubscription fills processingKeys,
 * which isCanceled reads, so it must start before chunks are processed.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads

import access.SourceAccessGate
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import app.util.map.getIntOrDefault
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.events.uploads.ImageUploadedEvent
import ru.pelraro.cloud.events.uploads.ManualUploadCancel
import ru.pelraro.cloud.events.uploads.ManualUploadEnd
import ru.pelraro.cloud.events.uploads.UploadFileAnalytics
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.models.treedb.DirectoryTypes
import ru.pelraro.cloud.net.exceptions.CancelException
import ru.pelraro.cloud.net.exceptions.NoNetworkException
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.FileUploadEvent
import ru.pelraro.cloud.service.events.CountEvent
import ru.pelraro.cloud.service.events.ProgressEvent
import ru.pelraro.cloud.service.network.workertasks.analytics.FileUploadErrorReason
import ru.pelraro.cloud.service.network.workertasks.analytics.UploadAnalytics
import ru.pelraro.cloud.service.network.workertasks.background.ProgressData
import ru.pelraro.cloud.service.network.workertasks.background.Chunk
import ru.pelraro.cloud.service.network.workertasks.background.ChunkProcessor
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedCameraUploadRepository
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.service.network.workertasks.CancelOrStopInterface
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.SharedFolderHelper
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.advertising.AdvertisingIdProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.android.os.AppVisibilityDelegate
import team.vk.cloud.core.utils.MediaFileUtils
import team.vk.cloud.garrerel.api.GarreRelFeatureApi
import vk.team.cloud.logger.facade.CloudLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * The default scope, a SupervisorJob on Dispatchers.Default, is used here only for the app-event
 * subscription started by startEventSubscription.
 */
internal class FilesUploadProcessor(
    context: Context,
    private val sessionId: String,
    private val uploadingType: Int,
    private val dbWritable: SQLiteDatabase,
    private val uploadAnalytics: UploadAnalytics,
    private val userAgentProvider: UserAgentProvider,
    private val garreRelFeatureApi: GarreRelFeatureApi,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val appVisibilityDelegate: AppVisibilityDelegate,
    private val sharedFolderHelper: SharedFolderHelper,
    private val unlimitedCameraUploadRepository: UnlimitedCameraUploadRepository,
    private val unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    private val preferencesProvider: Provider<Preferences>,
    private val advertisingIdProvider: AdvertisingIdProvider,
    private val uploadFileAnalytics: UploadFileAnalytics,
    private val isUserPaidUseCase: SourceAccessGate
) : ChunkProcessor<FileUploadData> {

    /**
     * Read both by isReadyToUpload, to gate a chunk, and by uploadFile, to pass the Wi-Fi flag.
     */
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * The same object is passed to each UploadDataSource and incremented by the progress observer.
     * cleanupFinishedUploads swaps in a new instance, so a source created before that swap keeps
     * the old one.
     */
    private var progress = UploadCounters()
    /**
     * A plain HashSet touched only from the observer, whose verifyObservingThread limits it to one
     * thread. Removal finds entries by ProgressData equality.
     */
    private val currentlyProcessed: MutableSet<ProgressData<FileUploadData>> = HashSet()

    /**
     * Only the uploaded byte total comes from real state; the file counts and thread count are
     * sent as zero. isAuto is true when uploadingType is 1.
     */
    private fun reportUploadEnd(reason: UploadAnalytics.ReasonEnd) {
        val totalBytes = progress.uploadedBytes
        uploadAnalytics.logUploadSessionEnd(
            sessionId,
            countFiles = 0,
            uploadFiles = 0,
            errorUploadFiles = 0,
            sizeUploadFiles = totalBytes,
            uploadType = UploadAnalytics.usageTypeOf(appVisibilityDelegate.getVisibility()),
            numberThreads = 0,
            reasonEnd = reason.analyticsValue(),
            isAuto = uploadingType == 1
        )
    }

    /**
     * Counts and sizes are sent as zero. The usage type is taken from the app visibility at the
     * moment of the call.
     */
    private fun reportUploadStart(reason: UploadAnalytics.ReasonStart) {
        uploadAnalytics.logUploadSessionStart(
            sessionId,
            countFiles = 0,
            sizeQuery = 0,
            uploadTypeParam = UploadAnalytics.usageTypeOf(appVisibilityDelegate.getVisibility()),
            numberThreads = 0,
            reasonStart = reason,
            isAuto = uploadingType == 1
        )
    }

    private val appContext = context.applicationContext
    // "cloud|local" keys of files reported by upload events; such uploads count as cancelled
    private val processingKeys =
        Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    /**
     * Singleton captured once and read by isReadyToUpload and cleanupFinishedUploads.
     */
    private val preferences = Preferences.getInstance()

    /**
     * The key is lowercased with the default locale, so case differences do not matter:
     * "/Photos/A.JPG" and "/sdcard/a.jpg" give "/photos/a.jpg|/sdcard/a.jpg". handleFileEvent and
     * isCanceled both build keys here, so they always compare the same form.
     */
    private fun makeProcessingKey(cloudPath: String, localPath: String) =
        "$cloudPath|$localPath".lowercase(Locale.getDefault())

    /**
     * Rebuilds counters from every stored row of this uploadingType. If the database lookup
     * throws, the list is treated as empty and an empty state is returned.
     */
    private fun computeInitState(): UploadProgress {
        val initState = UploadProgress()
        (runCatching {
            PerUserCloudDB.getInstance(appContext).uploadingDao.getByType(uploadingType)
        }.getOrNull() ?: emptyList())
            .forEach { uploadFileRow ->
                initState.stateCounts[uploadFileRow.state] =
                    initState.stateCounts.getIntOrDefault(uploadFileRow.state, 0) + 1
                // Each row adds one file and its full size to the totals, whatever its state.
                initState.counters.fileCount++
                initState.counters.totalBytes += uploadFileRow.size
                // A completed row counts its whole size; any other row counts its saved
                // percentage. For example, size 1000 at progress 37 gives 1000*37/100 = 370.
                // Multiplying before dividing keeps small percentages from truncating to zero.
                initState.counters.uploadedBytes +=
                    if (uploadFileRow.state == FileState.COMPLETE_UPLOAD) {
                        uploadFileRow.size
                    } else {
                        uploadFileRow.size * uploadFileRow.progress / 100
                    }
                // retryCount goes up by one for each completed row, the same increment the
                // observer applies when an upload completes.
                initState.counters.retryCount +=
                    if (uploadFileRow.state == FileState.COMPLETE_UPLOAD) {
                        1
                    } else {
                        0
                    }
            }

        return initState
    }

    /**
     * The hash code is added to the name so that two threads sharing a name still count as
     * different.
     */
    private fun threadIdentity() = Thread.currentThread().name + ":" + Thread.currentThread().hashCode()

    /**
     * Every named-path upload event marks its cloud/local pair. isCanceled then returns true for
     * any chunk with that pair.
     */
    private fun handleFileEvent(event: FileUploadEvent.NamedPathEvent) {
        val key = makeProcessingKey(event.fullCloudFileName, event.fullLocalFileName)
        processingKeys.add(key)
    }

    private fun logUploadException(it: Throwable) {
        CloudLogger.cLogI(null, FilesUploadProcessor::class.java, true) { "[WORKER] Uploading exception $it" }
    }

    /**
     * A missing extension is sent as an empty string. A failure inside analytics is logged and
     * swallowed, so it cannot replace the upload error that processChunk is handling.
     */
    private fun reportFileError(event: Chunk<FileUploadData>, it: Exception) {
        try {
            uploadFileAnalytics.reportCriticalError(
                appContext,
                MediaFileUtils.extractExtension(event.value.cloudPath) ?: "",
                it::class.java.simpleName
            )
        } catch (e: Exception) {
            CloudLogger.cLogD { e.toString() }
        }
    }

    /**
     * ensureActive stops handling once the scope is cancelled. The key insert runs on
     * Dispatchers.IO, off the collector, which is why processingKeys is a concurrent set.
     */
    private fun subscribeEvents() {
        AppEventsController.launch(scope) {
            AppEventsController.events.collect { event ->
                if (event is FileUploadEvent.NamedPathEvent) {
                    currentCoroutineContext().ensureActive()
                    withContext(Dispatchers.IO) {
                        handleFileEvent(event)
                    }
                }
            }
        }
    }

    /**
     * Cancels through the same scope that subscribeEvents launched on.
     */
    private fun unsubscribeFromAppEvents() {
        AppEventsController.cancel(scope)
    }

    fun stopEventSubscription() {
        unsubscribeFromAppEvents()
    }

    fun startEventSubscription() {
        subscribeEvents()
    }

    /**
     * Recomputes from the database on every call; nothing is cached.
     */
    fun getInitState(): UploadProgress {
        return computeInitState()
    }

    /**
     * Returns true when no upload work remains: the state check is disabled, the table is empty,
     * or only finished rows are left and have been deleted. Returns false when any pending row
     * remains. Whenever the check is enabled, progress is replaced with the counters read from the
     * database.
     */
    fun cleanupFinishedUploads(sessionId: String): Boolean {
        if (!Preferences.getInstance().isUploadStateCheckEnabled()) {
            return true
        }
        dbWritable.beginTransaction()
        try {
            val initState = getInitState()
            // Resets the shared counters to the stored totals, so a new run continues from the
            // saved byte counts.
            progress = getInitState().counters
            // An empty map means no rows of this uploadingType were found, or the lookup failed.
            if (initState.stateCounts.isEmpty()) {
                CloudLogger.cLogI(null, FilesUploadProcessor::class.java, true) { "[WORKER] InitState dump is empty" }
                return true
            }
            val completeUploadCount =
                initState.stateCounts.getIntOrDefault(FileState.COMPLETE_UPLOAD, 0)
            val preparingUploadCount =
                initState.stateCounts.getIntOrDefault(FileState.PREPARE_UPLOADING, 0)
            val uploadingCount = initState.stateCounts.getIntOrDefault(FileState.UPLOADING, 0)
            val uploadingErrorCount =
                initState.stateCounts.getIntOrDefault(FileState.UPLOADING_ERROR, 0)
            val waitUploadingCount =
                initState.stateCounts.getIntOrDefault(FileState.WAIT_UPLOADING, 0)

            CloudLogger.cLogI(null, FilesUploadProcessor::class.java, true) { "[WORKER] InitState dump completeUpload   = $completeUploadCount" }
            CloudLogger.cLogI(null, FilesUploadProcessor::class.java, true) { "[WORKER] InitState dump prepareUploading = $preparingUploadCount" }
            CloudLogger.cLogI(null, FilesUploadProcessor::class.java, true) { "[WORKER] InitState dump upoloading       = $uploadingCount" }
            CloudLogger.cLogI(null, FilesUploadProcessor::class.java, true) { "[WORKER] InitState dump uploadingError   = $uploadingErrorCount" }
            CloudLogger.cLogI(null, FilesUploadProcessor::class.java, true) { "[WORKER] InitState dump waitUploading    = $waitUploadingCount" }
            // The completion flag is set only for uploadingType 1, and only when every counted row
            // is complete. For example, complete 5 with all other counts 0 sets it; one error row
            // prevents it.
            if (completeUploadCount > 0 &&
                uploadingErrorCount == 0 &&
                preparingUploadCount == 0 &&
                uploadingCount == 0 &&
                waitUploadingCount == 0 &&
                uploadingType == 1
            ) {
                preferences.setUploadsCompleted(true)
            }
            // Finished means some rows are complete or in error and none are preparing, uploading
            // or waiting. Complete 3, error 2 and waiting 0 deletes all rows and returns true;
            // waiting 1 falls through to false. Rows in any state outside these five are not
            // counted and do not block deletion.
            if ((uploadingErrorCount > 0 || completeUploadCount > 0) &&
                preparingUploadCount == 0 &&
                uploadingCount == 0 &&
                waitUploadingCount == 0
            ) {
                // Deletes through the per-user database. If getInstance fails, nothing is deleted,
                // but true is still returned.
                runCatching { PerUserCloudDB.getInstance(appContext) }
                    .onSuccess { it.uploadingDao.deleteAll() }
                return true
            }
        } finally {
            dbWritable.endTransaction()
        }

        return false
    }

    fun maxRetry(maxRetryCount: Int) {
        PerUserCloudDB.getInstance(appContext).uploadingDao.resetFilesWithRetryLimit(maxRetryCount)
    }

    /**
     * True only when an upload event has already reported this exact lowercased cloud/local pair.
     */
    override fun isCanceled(element: Chunk<FileUploadData>): Boolean {
        val key = makeProcessingKey(
            element.value.cloudPath, element.value.localPath.toString()
        )
        val isCanceled = processingKeys.contains(key)
        if (isCanceled) {
            CloudLogger.cLogD(null, FilesUploadProcessor::class.java, true) { "Must be cancelled!!!!! $key" }
        }
        return isCanceled
    }

    /**
     * Observable.create runs UploadDataSource once per subscription. The progress object passed is
     * the one held at the time of this call.
     */
    override fun getChunks(): Observable<Chunk<FileUploadData>> {
        return Observable.create(
            UploadDataSource(
                appContext,
                dbWritable,
                uploadingType,
                progress,
                userAgentProvider,
                remoteParamsProvider
            )
        )
    }

    /**
     * Only uploadType 1 is gated; every other chunk is ready at once. Without active network info
     * it throws NoNetworkException instead of returning false.
     */
    @Throws(NoNetworkException::class)
    override fun isReadyToUpload(element: Chunk<FileUploadData>): Boolean {
        if (element.value.uploadType != 1) return true
        val isMobileEnabled = preferences.isWifiOnlyUpload()
        val isMobileManastirEnabled = preferences.isWifiOnlySecondaryUpload()
        val activeNetwork = connectivityManager.activeNetworkInfo ?: run {
            CloudLogger.cLogI(null, FilesUploadProcessor::class.java, true) { "[WORKER] execute: no network info!" }
            throw NoNetworkException("No valid network!")
        }
        // folderType 3 follows the secondary Wi-Fi-only preference and every other folder follows
        // the primary one. When the matching preference is on, only a Wi-Fi network passes. For
        // example, folderType 3 with isWifiOnlySecondaryUpload true on a mobile network returns
        // false.
        return when {
            element.value.folderType == 3 && isMobileManastirEnabled
            -> activeNetwork.type == ConnectivityManager.TYPE_WIFI
            element.value.folderType != 3 && isMobileEnabled
            -> activeNetwork.type == ConnectivityManager.TYPE_WIFI
            else -> true
        }
    }

    /**
     * Every call creates a new observer with its own disposable and thread record. That observer
     * also listens for app visibility changes while analytics are enabled.
     */
    override fun getProgress(): Observer<ProgressData<FileUploadData>> {
        return object : Observer<ProgressData<FileUploadData>>, AppVisibilityDelegate.ChangeVisibilityListener {
            private var disposable: Disposable? = null
            private var observedThreadName: String? = null

            /**
             * The first callback records the current thread. Any later callback on another thread
             * throws, because progress and currentlyProcessed are changed here without
             * synchronization.
             */
            private fun verifyObservingThread() {
                if (observedThreadName == null) {
                    observedThreadName = threadIdentity()
                } else if (!observedThreadName.equals(threadIdentity(), ignoreCase = true)) {
                    throw RuntimeException("Observed in new thread!!!! Old: $observedThreadName New: ${threadIdentity()}")
                }
            }

            /**
             * Marks a usage-type change by logging both a start and an end, each with the current
             * visibility.
             */
            override fun onVisibilityChanged(visible: AppVisibilityDelegate.ChangeVisibilityListener.Visibility) {
                reportUploadStart(UploadAnalytics.ReasonStart.ChangeUsageType)
                reportUploadEnd(UploadAnalytics.ReasonEnd.ChangeUsageType)
            }

            /**
             * The visibility listener is registered only when upload analytics are enabled.
             * onError removes it under the same condition.
             */
            override fun onSubscribe(d: Disposable) {
                disposable = d

                if (!remoteParamsProvider.get().isUploadAnalyticsEnabled()) return
                reportUploadStart(UploadAnalytics.ReasonStart.AddNewFiles)
                appVisibilityDelegate.addChangeVisibilityListener(this)
            }

            override fun onNext(progressData: ProgressData<FileUploadData>) {
                CloudLogger.cLogD(null, javaClass, true) { "[WORKER][ID] onNext" }
                verifyObservingThread()
                when {
                    // A completed upload adds its bytes to the shared counters, which
                    // UploadDataSource also holds.
                    progressData.isCompleted() -> {
                        progress.retryCount++
                        progress.uploadedBytes += progressData.data.uploadedBytes
                        // Remove completed file from currentlyProcessed set
                        currentlyProcessed.remove(progressData)
                        CloudLogger.cLogV(null, javaClass, true) { "[WORKER][ID] Upload completed, removed from currentlyProcessed. Remaining: ${currentlyProcessed.size}" }
                    }
                    // A stopped upload disposes the subscription and returns early. That skips the
                    // notification events and database writes below.
                    progressData.isStopped() -> {
                        // Remove stopped file from currentlyProcessed set
                        currentlyProcessed.remove(progressData)
                        CloudLogger.cLogV(null, javaClass, true) { "[WORKER][ID] Upload stopped, removed from currentlyProcessed. Remaining: ${currentlyProcessed.size}" }
                        disposable?.dispose()
                        return
                    }
                    else -> {
                        // Failed and cancelled uploads leave the set; every other state in this
                        // branch adds the item. Re-adding an item already present has no effect,
                        // because it is a set.
                        if (progressData.state == ProgressData.ProgressState.IS_FAIL || 
                            progressData.state == ProgressData.ProgressState.IS_CANCELLED) {
                            // Remove failed/cancelled files from currentlyProcessed
                            currentlyProcessed.remove(progressData)
                            CloudLogger.cLogV(null, javaClass, true) { "[WORKER][ID] Upload failed/cancelled, removed from currentlyProcessed. Remaining: ${currentlyProcessed.size}" }
                        } else {
                            // Add file to currentlyProcessed if it's in progress
                            currentlyProcessed.add(progressData)
                        }
                    }
                }
                // The remote flag is read on every progress item, so logging can be switched on or
                // off mid-upload.
                if (remoteParamsProvider.get().isUploadProgressLogEnabled()) {
                    CloudLogger.cLogI(null, javaClass, true) {
                        "${Integer.toHexString(this.hashCode())}[WORKER][ID][PROGRESS] File progress : ${progressData.data.localPath} ${progressData.progress}%"
                    }
                }
                with(progressData.data) {
                    if (this.showNotification) {
                        // Posted as sticky for every progress step of a file that shows a
                        // notification, so a later subscriber still receives the latest count.
                        val event = CountEvent(this.cloudPath, this.localPath.toString(), progressData.progress, this.uploadType)
                        AppEventsController.postSticky(event)
                        // A finished upload is announced as UploadStatusSyncTask replays a completed row.
                        if (progressData.isCompleted()) AppEventsController.publishAppEvent(ProgressEvent(this.cloudPath, this.localPath.toString(), this.uploadType))
                    }
                }
                // Database rows are found by the name and parent path split out of cloudPath. If
                // the database instance cannot be obtained, the update is skipped silently.
                when (progressData.state) {
                    ProgressData.ProgressState.NORMAL -> {
                        runCatching { PerUserCloudDB.getInstance(appContext) }.onSuccess {
                            it.uploadingDao.updateProgress(
                                CloudFileSystemObject.getNameFromFullName(progressData.data.cloudPath),
                                CloudFileSystemObject.getPathFormFullName(progressData.data.cloudPath),
                                progressData.progress
                            )
                        }
                    }
                    ProgressData.ProgressState.IS_COMPLETED -> {
                        runCatching { PerUserCloudDB.getInstance(appContext) }.onSuccess {
                            it.uploadingDao.updateFileState(
                                CloudFileSystemObject.getNameFromFullName(progressData.data.cloudPath),
                                CloudFileSystemObject.getPathFormFullName(progressData.data.cloudPath),
                                FileState.COMPLETE_UPLOAD
                            )
                            // folderType 1 is the only folder type that fires ImageUploadedEvent;
                            // uploadType 1 is excluded from manual end handling.
                            if (progressData.data.folderType == 1) {
                                ImageUploadedEvent.send()
                            }
                            if (progressData.data.uploadType != 1) {
                                ManualUploadEnd.enqueueUpload(progressData.data)
                            }
                        }
                    }
                    // Only uploads whose uploadType is not 1 queue a manual cancel.
                    ProgressData.ProgressState.IS_CANCELLED -> {
                        if (progressData.data.uploadType != 1) {
                            ManualUploadCancel.enqueueUpload(progressData.data)
                        }
                    }

                    ProgressData.ProgressState.IS_STOPPED -> {
                        if (progressData.data.uploadType != 1) {
                            ManualUploadCancel.enqueueUpload(progressData.data)
                        }
                        disposable?.dispose()
                    }
                    else -> Unit
                }
                CloudLogger.cLogD(null, javaClass, true) { "[WORKER][ID] stop onNext" }
            }

            /**
             * The listener is removed whether or not analytics are enabled. The thread check runs
             * after the end is reported.
             */
            override fun onComplete() {
                if (remoteParamsProvider.get().isUploadAnalyticsEnabled()) {
                    reportUploadEnd(UploadAnalytics.ReasonEnd.AllFilesUploaded)
                }
                appVisibilityDelegate.removeChangeVisibilityListener(this)
                verifyObservingThread()
            }

            /**
             * Logs the error first; the listener is then removed only if analytics, which gated
             * its registration, are enabled.
             */
            override fun onError(e: Throwable) {
                verifyObservingThread()
                logUploadException(e)
                if (remoteParamsProvider.get().isUploadAnalyticsEnabled()) {
                    appVisibilityDelegate.removeChangeVisibilityListener(this)
                }
            }
        }
    }

    /**
     * A fresh UploadFile is built for each chunk, sharing this processor's session, emitter and
     * cancel interface.
     */
    @Throws(Exception::class)
    private fun uploadFile(
        element: Chunk<FileUploadData>,
        emitter: ObservableEmitter<ProgressData<FileUploadData>>,
        cancelIneterface: CancelOrStopInterface
    ): ProgressData<FileUploadData> {
        val uploadFile = UploadFile(
            sessionId,
            appContext,
            dbWritable,
            element,
            appVisibilityDelegate,
            emitter,
            cancelIneterface,
            userAgentProvider,
            garreRelFeatureApi,
            remoteParamsProvider,
            sharedFolderHelper,
            unlimitedCameraUploadRepository,
            unlimitedUploadUserParamRepository,
            advertisingIdProvider,
            uploadFileAnalytics,
            isUserPaidUseCase
        )
        // The Wi-Fi flag is false when there is no active network, so the upload still runs and is
        // simply marked as not on Wi-Fi.
        connectivityManager.activeNetworkInfo.run {
            return uploadFile.upload(
                uploadingType,
                preferencesProvider,
                this != null && this.type == ConnectivityManager.TYPE_WIFI
            )
        }
    }

    /**
     * Every path emits exactly one final ProgressData and then onComplete. Upload exceptions never
     * reach emitter.onError. File start, end and error analytics are logged only for uploadType 1;
     * other failures go through reportFileError.
     */
    override fun processChunk(
        element: Chunk<FileUploadData>,
        emitter: ObservableEmitter<ProgressData<FileUploadData>>,
        cancelOrStopIneterface: CancelOrStopInterface
    ) {
        val isSingleFile = element.value.uploadType == 1
        try {
            if (isSingleFile) {
                uploadAnalytics.logFileUploadStart()
            }
            val progressData = uploadFile(element, emitter, cancelOrStopIneterface)
            if (isSingleFile) {
                uploadAnalytics.logFileUploadEnd()
            }
            emitter.onNext(progressData)
            emitter.onComplete()
        } catch (it: Exception) {
            CloudLogger.cLogD { it.toString() }
            // A CancelException turns into IS_STOPPED at 0 percent, which the observer treats as
            // stopped and disposes on. Any other exception is carried in the failure form of
            // ProgressData.
            val progressData = if (it is CancelException) {
                if (isSingleFile) {
                    uploadAnalytics.logFileUploadError(FileUploadErrorReason.STOPPED)
                }
                ProgressData(element.value, ProgressData.ProgressState.IS_STOPPED, 0)
            } else {
                if (isSingleFile) {
                    uploadAnalytics.logFileUploadError(FileUploadErrorReason.EXCEPTION, it)
                } else {
                    reportFileError(element, it)
                }
                ProgressData(element.value, 0, it)
            }
            emitter.onNext(progressData)
            emitter.onComplete()
        }
    }
}
