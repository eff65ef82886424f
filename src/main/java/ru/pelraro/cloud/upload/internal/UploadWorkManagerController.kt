/*
 * Schedules the upload pipeline on WorkManager and reports its progress. Automatic uploads run as
 * a chain: file collection is followed by session preparation and upload, or, when an upload is
 * already in progress, an optional app-files restore is followed by collection and preparation.
 * Manual uploads enqueue preparation and upload side by side. Progress flows pair WorkManager's
 * tag-based work info with work ids held in state flows in the companion object, so every instance
 * sees the same ids. Cancellation uses those ids together with fixed unique-work names.
 */
package ru.pelraro.cloud.upload.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.cloudsdk.upload.UploadSessionStore
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.pelraro.cloud.upload.CloudUploadInitParams
import ru.pelraro.cloud.upload.internal.stage.collect.FileCollectWorker
import ru.pelraro.cloud.upload.internal.stage.preparation.UniqueCreateSessionsWorkerRunner
import ru.pelraro.cloud.upload.internal.stage.syncapps.RestoreExternalAppsFilesWorker
import ru.pelraro.cloud.upload.internal.stage.synchronizing.UniqueSyncFilesWorkerRunner
import ru.pelraro.cloud.upload.internal.stage.upload.UniqueUploadWorkerRunner
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.services.logger.SdkLogger

/**
 * The params field decides whether the app-files restore runs first, and the scope field is used
 * only to clear an id slot asynchronously.
 */
class UploadWorkManagerController(
    private val workManager: WorkManager,
    private val fileDao: FileDao,
    private val internalParametersRepository: UploadSessionStore,
    private val sdkLogger: SdkLogger,
    private val scope: CoroutineScope,
    private val params: CloudUploadInitParams,
    ) {
    /**
     * Builds the automatic chain under the unique name "FileCollectWorker" with REPLACE, so
     * calling it again cancels an unfinished chain of that name and starts over. After collection
     * succeeds, upload and session preparation start together with no order between them; under
     * WorkManager's rules, if collection fails or is cancelled, both dependents end the same way.
     */
    private fun enqueueFileCollectChain(replaceCurrent: Boolean) {
        // Every request in this class uses linear backoff of 10 seconds, so a worker that asks to
        // retry waits about 10, then 20, then 30 seconds on successive attempts.
        val fileCollectWorker = OneTimeWorkRequestBuilder<FileCollectWorker>()
            .addTag("FileCollectWorker")
            .setBackoffCriteria(
                backoffPolicy = BackoffPolicy.LINEAR,
                backoffDelay = 10,
                timeUnit = TimeUnit.SECONDS
            )
            .build()
        val prepareCreateSessionWorker = OneTimeWorkRequestBuilder<UniqueCreateSessionsWorkerRunner>()
            .addTag("UniquePrepareWorkerRunner")
            .setBackoffCriteria(
                backoffPolicy = BackoffPolicy.LINEAR,
                backoffDelay = 10,
                timeUnit = TimeUnit.SECONDS
            )
            .build()
        // The replaceCurrent flag and the AUTO queue type reach the upload runner only through
        // this input data; the builder is finished inside the then call below.
        val uploadFilesBuilder = OneTimeWorkRequestBuilder<UniqueUploadWorkerRunner>()
            .addTag("UniqueUploadWorkerRunner")
            .setInputData(
                workDataOf(
                    "replace_current" to replaceCurrent,
                    "queue_type" to QueueType.AUTO.name
                )
            )
            .setBackoffCriteria(
                backoffPolicy = BackoffPolicy.LINEAR,
                backoffDelay = 10,
                timeUnit = TimeUnit.SECONDS
            )
        workManager
            .beginUniqueWork(
                "FileCollectWorker",
                ExistingWorkPolicy.REPLACE,
                fileCollectWorker,
            )
            .then(
                listOf(
                    uploadFilesBuilder.build(),
                    prepareCreateSessionWorker
                )
            )
            .enqueue()
    }

    /**
     * Manual requests get no unique name, so each call adds another preparation and upload pair.
     * The beginWith call lets both start at once with no dependency between them.
     */
    private fun enqueueManualUploadWorkers() {
        val prepareWorkRequest = OneTimeWorkRequestBuilder<UniqueCreateSessionsWorkerRunner>()
            .addTag("UniquePrepareWorkerRunner")
            .setInputData(
                workDataOf(
                    "queue_type" to QueueType.MANUAL.name
                )
            )
            .setBackoffCriteria(
                backoffPolicy = BackoffPolicy.LINEAR,
                backoffDelay = 10,
                timeUnit = TimeUnit.SECONDS
            )
            .build()
        val uploadWorkRequest = OneTimeWorkRequestBuilder<UniqueUploadWorkerRunner>()
            .addTag("UniqueUploadWorkerRunner")
            .setInputData(
                workDataOf(
                    "queue_type" to QueueType.MANUAL.name
                )
            )
            .setBackoffCriteria(
                backoffPolicy = BackoffPolicy.LINEAR,
                backoffDelay = 10,
                timeUnit = TimeUnit.SECONDS
            )
            .build()
        workManager.beginWith(
            listOf(
                prepareWorkRequest,
                uploadWorkRequest,
            )
        ).enqueue()
    }

    /**
     * Rebuilds the collect and prepare chain for automatic uploads while an upload is in progress,
     * preceded by the external apps restore when params asks for app sync.
     */
    private suspend fun scheduleSyncFilesWorkers() {
        // The first() call suspends until both the tag flow and the id flow have emitted, then
        // takes one snapshot; a null state, from no stored id or no matching work, does not block
        // scheduling.
        val state = observeCreateSessionsWorkState().first()
        // Skips scheduling while the tracked create-sessions work is running, so no new chain
        // starts alongside it.
        if (state == WorkInfo.State.RUNNING) return

        val restoreExternalAppsFilesWorker = OneTimeWorkRequestBuilder<RestoreExternalAppsFilesWorker>()
            .addTag("RestoreExternalAppsFilesWorker")
            .setBackoffCriteria(
                backoffPolicy = BackoffPolicy.LINEAR,
                backoffDelay = 10,
                timeUnit = TimeUnit.SECONDS
            )
            .build()
        val fileCollectWorker = OneTimeWorkRequestBuilder<FileCollectWorker>()
            .addTag("FileCollectWorker")
            .setBackoffCriteria(
                backoffPolicy = BackoffPolicy.LINEAR,
                backoffDelay = 10,
                timeUnit = TimeUnit.SECONDS
            )
            .build()
        val prepareCreateSessionWorker = OneTimeWorkRequestBuilder<UniqueCreateSessionsWorkerRunner>()
            .addTag("UniquePrepareWorkerRunner")
            .setBackoffCriteria(
                backoffPolicy = BackoffPolicy.LINEAR,
                backoffDelay = 10,
                timeUnit = TimeUnit.SECONDS
            )
            .build()

        // The plain branch shares the name "FileCollectWorker" with enqueueFileCollectChain, so
        // each replaces the other's unfinished chain; the app-sync branch uses its own name and
        // replaces neither.
        if (params.isNeedAppSync()) {
            workManager
                .beginUniqueWork(
                    "RestoreExternalAppsFilesWorker",
                    ExistingWorkPolicy.REPLACE,
                    restoreExternalAppsFilesWorker,
                )
                .then(fileCollectWorker)
                .then(prepareCreateSessionWorker)
                .enqueue()
        } else {
            workManager
                .beginUniqueWork(
                    "FileCollectWorker",
                    ExistingWorkPolicy.REPLACE,
                    fileCollectWorker,
                )
                .then(prepareCreateSessionWorker)
                .enqueue()
        }
    }

    /**
     * Emits the state of the one item, among work tagged "CreateSessionsWorker", whose id is in
     * createSessionsWorkId, or null when no id is stored or no tagged work has it; repeats of the
     * same state are dropped.
     */
    fun observeCreateSessionsWorkState() =
        workManager.getWorkInfosByTagFlow("CreateSessionsWorker")
            .combine(createSessionsWorkId) { workInfo, workId -> workInfo.find { it.id == workId }?.state }
            .distinctUntilChanged()

    /**
     * Same pattern as above, matching work tagged "SyncFilesWorker" against syncFilesWorkId.
     */
    fun observeSyncFilesWorkState() =
        workManager.getWorkInfosByTagFlow("SyncFilesWorker")
            .combine(syncFilesWorkId) { workInfo, workId -> workInfo.find { it.id == workId }?.state }
            .distinctUntilChanged()

    /**
     * The tag comes from queueType.tagWorker and the id from that queue's own slot, so AUTO and
     * MANUAL are tracked separately; once the slot is cleared this emits null.
     */
    fun observeUploadWorkState(queueType: QueueType) =
        workManager.getWorkInfosByTagFlow(queueType.tagWorker)
            .combine(getUploadWorkIdFlow(queueType)) { workInfo, workId ->
                workInfo.find { it.id == workId }?.state
            }.distinctUntilChanged()

    // Work that is not found among the tagged work infos is treated as finished.
    fun isPrepareAndCreateSessionsFinishedFlow(userId:Long, queueType: QueueType) = combine(
        workManager.getWorkInfosByTagFlow("FileCollectWorker")
            .map { (it.find { workInfo -> workInfo.id == prepareWorkId.value }?.state ?: WorkInfo.State.SUCCEEDED).isFinished },
        workManager.getWorkInfosByTagFlow("CreateSessionsWorker")
            .map { (it.find { workInfo ->  workInfo.id == createSessionsWorkId.value }?.state ?: WorkInfo.State.SUCCEEDED).isFinished },
        fileDao.observeHasFiles(userId, queueType)
    ) { prepareFinished, createSessionsFinished, hasFiles ->
        val autoSessionWorkerFinished = createSessionsFinished || !hasFiles
        // The prepare part only counts for AUTO. Example: a MANUAL queue with create-sessions work
        // RUNNING and no files gives (false || true) && (false || true), which is true; AUTO with
        // prepare work ENQUEUED gives false whatever else holds. The logged value covers only the
        // sessions half.
        sdkLogger.debug("$queueType PREPARATION finished $autoSessionWorkerFinished")
        (prepareFinished || queueType == QueueType.MANUAL) && (createSessionsFinished || !hasFiles)
    }

    /**
     * Enqueues one sync files request only when the session store reports an upload in progress;
     * it has no unique name, so repeated calls can queue several.
     */
    suspend fun scheduleSyncFilesWorkerIfNeeded() {
        if (internalParametersRepository.isUploading()) {
            val syncFilesWorker = OneTimeWorkRequestBuilder<UniqueSyncFilesWorkerRunner>()
                .addTag("UniqueSyncFilesWorkerRunner")
                .setBackoffCriteria(
                    backoffPolicy = BackoffPolicy.LINEAR,
                    backoffDelay = 10,
                    timeUnit = TimeUnit.SECONDS
                )
                .build()
            workManager
                .enqueue(syncFilesWorker)
        }
    }

    /**
     * Routes AUTO by whether an upload is already running: if one is, the sync chain is scheduled,
     * otherwise the collect chain with replaceCurrent passed on. MANUAL gets the parallel manual
     * pair and ignores replaceCurrent.
     */
    suspend fun scheduleUploadWorkers(
        queueType: QueueType,
        replaceCurrent: Boolean
    ) {
        when (queueType) {
            QueueType.AUTO -> if (internalParametersRepository.isUploading()) {
                scheduleSyncFilesWorkers()
            } else {
                enqueueFileCollectChain(replaceCurrent)
            }
            QueueType.MANUAL -> enqueueManualUploadWorkers()
        }
    }

    /**
     * Cancels by each stored id that is non-null, then by each fixed unique name; WorkManager
     * treats a name with no work as nothing to cancel. Stored ids are not cleared, so the observe
     * flows go on reporting the cancelled state.
     */
    fun cancelAllWork() {
        autoUploadWorkId.value?.apply {
            workManager.cancelWorkById(this)
        }
        manualUploadWorkId.value?.apply {
            workManager.cancelWorkById(this)
        }
        syncFilesWorkId.value?.apply {
            workManager.cancelWorkById(this)
        }
        createSessionsWorkId.value?.apply {
            workManager.cancelWorkById(this)
        }
        syncFilesWorkId.value?.apply {
            workManager.cancelWorkById(this)
        }
        workManager.cancelUniqueWork("UniqueSyncFilesWorkerRunner")
        workManager.cancelUniqueWork("UniquePrepareWorkerRunner")
        workManager.cancelUniqueWork("CreateSessionsWorker")
        workManager.cancelUniqueWork("FileCollectWorker")
        workManager.cancelUniqueWork("RestoreExternalAppsFilesWorker")
        workManager.cancelUniqueWork("UniqueUploadWorkerRunner")
    }

    /**
     * Does nothing when no create-sessions id is stored.
     */
    fun cancelCreateSessionsWork() {
        createSessionsWorkId.value?.apply {
            workManager.cancelWorkById(this)
        }
    }

    /**
     * Cancels the queue's tracked upload work. For AUTO it also stops sync work, both by id and by
     * the "UniqueSyncFilesWorkerRunner" unique name.
     */
    fun cancelUploadWork(queueType: QueueType) {
        getUploadWorkIdFlow(queueType).value?.apply {
            workManager.cancelWorkById(this)
        }
        if (queueType == QueueType.AUTO) {
            syncFilesWorkId.value?.apply { workManager.cancelWorkById(this) }
            workManager.cancelUniqueWork("UniqueSyncFilesWorkerRunner")
        }
    }

    /**
     * Clears the queue's id slot in scope without cancelling any work, so observeUploadWorkState
     * stops matching the old work and emits null.
     */
    fun unsubscribeLastWorkInfo(queueType: QueueType) {
        scope.launch {
            val currentIdWorkFlow = getUploadWorkIdFlow(queueType)
            while (true) {
                val current = currentIdWorkFlow.value
                // The compareAndSet fails if another writer changes the value between the read and
                // the swap, so the loop retries until the slot is null.
                if (currentIdWorkFlow.compareAndSet(current, null)) {
                    break
                }
            }
        }

    }

    /**
     * This state exists once per process and is shared by every controller. The getters hand out
     * the mutable flows themselves, so code outside this class can write the ids.
     */
    companion object {
        private val autoUploadWorkId = MutableStateFlow<UUID?>(null)
        private val manualUploadWorkId = MutableStateFlow<UUID?>(null)
        private val syncFilesWorkId = MutableStateFlow<UUID?>(null)
        private val createSessionsWorkId = MutableStateFlow<UUID?>(null)
        private val prepareWorkId = MutableStateFlow<UUID?>(null)

        // Id of the file collect work that runs for the app's manual uploads; the worker stores
        // its own id here when it starts.
        val appManualWorkId = MutableStateFlow<UUID?>(null)


        fun getPrepareWorkIdFlow() = prepareWorkId
        fun getCreateSessionsWorkIdFlow() = createSessionsWorkId
        fun getSyncFilesWorkIdFlow() = syncFilesWorkId

        /**
         * The when covers both queue types, so each maps to exactly one slot.
         */
        fun getUploadWorkIdFlow(queueType: QueueType) = when (queueType) {
            QueueType.AUTO -> {
                autoUploadWorkId
            }
            QueueType.MANUAL -> {
                manualUploadWorkId
            }
        }

    }
}
