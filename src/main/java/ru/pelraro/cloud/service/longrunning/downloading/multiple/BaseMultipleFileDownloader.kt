/*
 * Downloads a set of cloud files as separate persistent single-file DownloadingTask jobs and folds
 * their progress into one MultipleDownloadProgress stream. download() first calls the subclass's
 * initializeTask to fill downloadingInfos, totalSize and infectedCount. It then rejects infected
 * sets and sets that don't fit in free space, and writes a database row per file. Files are then
 * run one after another through downloadFile, which resumes a saved child task or starts a new one
 * through DownloadingTaskAdapter. Cancellations from the task manager are merged in, and
 * reduceProgress accumulates everything into a Progress value. Each emitted state is mirrored into
 * the DownloadingDao and app events by onMultipleProgress until a terminal state ends the stream.
 */
package ru.pelraro.cloud.service.longrunning.downloading.multiple

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.util.Collections
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.net.exceptions.Android5NeedSDCardAccessException
import ru.pelraro.cloud.net.exceptions.CancelException
import ru.pelraro.cloud.net.exceptions.InfectedAvailableException
import ru.pelraro.cloud.net.exceptions.NetworkException
import ru.pelraro.cloud.net.exceptions.NoSpaceException
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask
import ru.pelraro.cloud.service.events.CodeEvent
import ru.pelraro.cloud.service.events.DownloadAdded
import ru.pelraro.cloud.service.events.DownloadEvent
import ru.pelraro.cloud.service.events.DownloadFilesBatch
import ru.pelraro.cloud.service.events.DownloadProgressEvent
import ru.pelraro.cloud.service.events.FailureEvent2
import ru.pelraro.cloud.service.events.FilesEvent
import ru.pelraro.cloud.service.longrunning.LongRunningTask
import ru.pelraro.cloud.service.longrunning.ProgressEvent
import ru.pelraro.cloud.service.longrunning.TaskManager
import ru.pelraro.cloud.service.longrunning.TaskManagerWork
import ru.pelraro.cloud.service.longrunning.TaskPublisher
import ru.pelraro.cloud.service.longrunning.TaskSaver
import ru.pelraro.cloud.service.longrunning.downloading.DownloadingInfo
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingArguments
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingException
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingProgress
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingTask
import ru.pelraro.cloud.service.network.tasks.NetworkTask
import ru.pelraro.cloud.service.network.tasks.download.ListenableDownloadTask
import ru.pelraro.cloud.service.network.workertasks.storage.download.DownloadEntity
import ru.pelraro.cloud.service.network.workertasks.storage.download.DownloadingDao
import ru.pelraro.cloud.service.notifications.DownloadNotificationCenter
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.SHA1
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.getDirsProvider
import ru.pelraro.cloud.utils.AppSchedulers
import tracking.TransactionTracker
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Subclasses supply the file set through initializeTask; callers drive the work through download()
 * and stop it through cleanupOnStop.
 */
abstract class BaseMultipleFileDownloader(
    context: Context,
    private val notificationCenter: DownloadNotificationCenter,
    private val operationId: Int,
    protected val destinationFolder: String?,
    private val ignoreInfected: Boolean,
    private val userAgentProvider: UserAgentProvider
) :
    NetworkTask(context, userAgentProvider) {

    companion object

    /**
     * Carries the error of every failed file when finalProgress decides the whole operation
     * failed.
     */
    class AllTaskFailedException(val causes: List<Exception>) : Exception()

    /**
     * Files to download, filled by initializeTask; only the values are used here, as the source of
     * download arguments and database rows.
     */
    protected val downloadingInfos = mutableMapOf<String, DownloadingInfo>()
    /**
     * Relative path joined to destinationFolder when notifyFileSaved reports an empty download.
     */
    protected var currentPath = ""

    /**
     * Checked in download(): any count above zero aborts the run unless ignoreInfected is set.
     */
    protected var infectedCount = 0
    /**
     * Sum used for the free-space check and as the denominator of every progress share, so it must
     * be non-zero once files are downloaded, or the Long division throws ArithmeticException.
     */
    protected var totalSize = 0L
    private var currentTask: ListenableDownloadTask? = null
    /**
     * Set only when the download stream is disposed; the terminal handlers post their app events
     * only after this has become true.
     */
    private var isDisposed = false
    private val taskManager = TaskManager.getInstance(context)

    private val logger = TaggedLogger("longrunning_multiple", true)

    // Marker that ends the merged download stream
    private val emptyProgress =
        DownloadingProgress.Success(DownloadingInfo("pill", false, "pill", true, byteArrayOf(), -1L, null, -1L), "pill")

    /**
     * Wraps a DownloadingTask so it runs under a given id through the task manager's saver and
     * work queue, delegating the other LongRunningTask members to the wrapped task.
     */
    private class DownloadingTaskAdapter(
        private val downloadingTask: DownloadingTask,
        override val id: String,
        private val taskManager: TaskManager
    ) :
        LongRunningTask<DownloadingArguments, DownloadingProgress> by downloadingTask {

        private var lastArguments: DownloadingArguments? = null

        @Suppress("UNCHECKED_CAST")
        override fun execute(
            context: Context,
            arguments: DownloadingArguments,
            lastProgress: ProgressEvent?,
            started: Long?
        ): Observable<DownloadingProgress> {
            // Setup order matters: arguments and the initial progress are saved before any work is
            // queued, so the worker finds both under this id. Existing work with the same id is
            // removed before enqueueing.
            try {
                taskManager.getSaver().saveArguments(DownloadingTask::class.java, id, arguments)
                lastArguments = arguments
                downloadingTask.initialProgress(arguments)
                    .publish(taskManager.getSaver(), downloadingTask, id, started ?: Date().time)
                TaskManagerWork.remove(taskManager.workManager, DownloadingTask::class.java, id)
                taskManager.log.logDebug("enqueue ${downloadingTask.javaClass.name} id $id with args $arguments")
                TaskManagerWork.enqueue(taskManager.workManager, id)
            } catch (e: Throwable) {
                // Any failure while saving or enqueueing reaches the subscriber as an error
                // instead of being thrown from execute.
                return Observable.error(e)
            }
            // Live progress for this id arrives through TaskPublisher; each record is unwrapped to
            // its progress, and a record without progress fails with a NullPointerException.
            val updates = TaskPublisher.watchProgress(DownloadingTask::class.java, DownloadingProgress::class.java, id)
                .map { it as TaskSaver.ProgressRecord<DownloadingProgress> }
                .map { it.progress!! }
            // The initial progress is emitted first so subscribers see a state before the worker
            // publishes anything; it also feeds the notification factory when one is set.
            val initial = downloadingTask.initialProgress(arguments)
            downloadingTask.notificationFactory?.invoke(context, initial)
            return updates
                .startWith(initial)
                .doOnNext { taskManager.log.logDebug("event ${downloadingTask.javaClass.name} id $id = $it") }
        }

        // Cancelling and any progress change both remove the saved task and cancel its queued
        // work.
        override fun cancel() {
            deleteTask()
        }

        override fun onProgressChanged(lastProgress: TaskSaver.ProgressRecord<out ProgressEvent>) {
            deleteTask()
        }

        // A failure while deleting the saved record is only logged, so the work cancellation below
        // still runs.
        fun deleteTask() {
            taskManager.log.logDebug("deleting: $id")
            try {
                taskManager.getSaver().delete(downloadingTask.javaClass, id)
            } catch (e: Throwable) {
                taskManager.log.logDebug("deleting")
            }
            taskManager.log.logDebug("deleted: $id")
            TaskManagerWork.cancel(taskManager.workManager, id)
        }
    }

    /**
     * The NetworkTask entry point is empty; this class does its work in download().
     */
    @Throws(CancelException::class)
    override fun execute() {
    }

    /**
     * Returns a NoSpaceException when free space is not strictly greater than totalSize, otherwise
     * null. With no destination folder, the download directory is tried first, and the temp
     * directory is used when that lookup throws or has too little room.
     */
    private fun checkFreeSpace(): NoSpaceException? {
        var freeSpace: Long
        val provider = getDirsProvider(context)
        var freeSpaceDownloads = 0L
        var freeSpaceTmp = 0L
        if (destinationFolder != null) {
            freeSpace = FileUtils.getFreeSpace(context, File(destinationFolder))
        } else {
            freeSpace =
                try {
                    FileUtils.getFreeSpace(context, provider.downloadDir).also { freeSpaceDownloads = it }
                } catch (e: Exception) {
                    CloudLogger.logDebug(javaClass.name) { e.toString() }
                    FileUtils.getFreeSpace(context, provider.tempDir).also { freeSpaceTmp = it }
                }
            // Example: totalSize 500, download dir free 400, so the temp dir is checked; temp free
            // 600 makes freeSpace 600 and the check passes.
            if (freeSpace <= totalSize) {
                freeSpaceTmp = FileUtils.getFreeSpace(context, provider.tempDir)
                freeSpace = freeSpaceTmp
            }
        }
        // Equal space counts as insufficient. Cache statistics are only reported for the default
        // location; the download-dir figure is sent as 0 when it equals the temp figure or was
        // never read.
        if (freeSpace <= totalSize) {
            if (destinationFolder == null) {
                Analytics.getInstance().trackCacheStats(
                    downloadingInfos.size,
                    totalSize,
                    freeSpaceTmp, if (freeSpaceDownloads == freeSpaceTmp) 0L else freeSpaceDownloads
                )
            }
            return NoSpaceException(totalSize, freeSpace, -1L, -1L)
        }
        return null
    }

    /**
     * Cancels the in-flight child download first, then marks this task cancelled through the base
     * class.
     */
    override fun cancel(): Boolean {
        currentTask?.cancel()
        return super.cancel()
    }

    /**
     * The sticky progress event is dropped before the failure is posted, so late subscribers don't
     * pick up stale progress.
     */
    private fun postLoadFailure(ex: Exception) {
        AppEventsController.removeSticky(DownloadProgressEvent::class.java)
        postFailureEvent(FailureEvent2(operationId, ex))
    }

    private fun postCanceledEvent() {
        AppEventsController.post(CodeEvent(operationId))
    }

    private fun postFailureEvent(event: FailureEvent2) {
        AppEventsController.post(event)
    }

    private fun postProgressEvent(event: DownloadProgressEvent) {
        // Posted sticky, so a screen that subscribes later still gets the latest progress; the
        // terminal handlers remove it.
        AppEventsController.postSticky(event)
    }

    private fun postSuccessEvent(event: FilesEvent) {
        AppEventsController.post(event)
    }

    /**
     * Every file's row, keyed by name and parent folder name, goes to DOWNLOADING before one batch
     * event lists all files of this operation.
     */
    private fun markAllDownloading(dao: DownloadingDao) {
        downloadingInfos.values.forEach { dao.setState(it.name, it.cloudFile.parent.name, FileState.DOWNLOADING) }
        AppEventsController.post(
            DownloadFilesBatch(
                operationId,
                downloadingInfos.values.map { BaseMultipleDownloadFilesTask.FileInfo(it.cloudFilePath, it.destinationFolder, it.cloudFile) }
            )
        )
    }

    /**
     * Runs each time a single file's stream completes and removes finished rows from the downloads
     * table.
     */
    private fun completeDaoTask(dao: DownloadingDao) {
        logger.logDebug("in task complete")
        dao.deleteFinished()
    }

    /**
     * Used only for the empty-set success in download(): reports the destination folder path as
     * saved through the notification center.
     */
    private fun notifyFileSaved() {
        notificationCenter.onItemCancelled(
            DownloadEvent(
                CloudFileSystemObject.joinPath(destinationFolder, currentPath),
                destinationFolder,
                currentPath,
                null,
                0L,
                true
            )
        )
    }

    /**
     * Marks the operation unsuccessful. The sticky progress removal and the cancel event happen
     * only when the stream is already disposed.
     */
    protected fun onTaskCanceled() {
        logger.logDebug("in task canceled")
        succeeded = false
        if (!isDisposed) {
            return
        }
        AppEventsController.removeSticky(DownloadProgressEvent::class.java)
        postCanceledEvent()
    }

    /**
     * Every file of the operation is marked DOWNLOADING_ERROR, including files that finished
     * before the failure; the failure event is posted only after disposal.
     */
    protected fun onTaskFailed(dao: DownloadingDao, ex: Exception) {
        succeeded = false
        downloadingInfos.values.forEach { dao.setState(it.name, it.cloudFile.parent.name, FileState.DOWNLOADING_ERROR) }
        if (isDisposed) {
            postLoadFailure(ex)
        }
    }

    /**
     * Files are marked DOWNLOADED or DOWNLOADING_ERROR per collection. The FilesEvent with both
     * lists is posted only when the stream is already disposed.
     */
    private fun onTaskSucceeded(
        dao: DownloadingDao,
        successfullyDownloaded: Collection<DownloadingInfo>,
        downloadFail: Collection<DownloadingInfo>
    ) {
        logger.logDebug("in task success")
        succeeded = true
        successfullyDownloaded.forEach { dao.setState(it.name, it.cloudFile.parent.name, FileState.DOWNLOADED) }
        downloadFail.forEach { dao.setState(it.name, it.cloudFile.parent.name, FileState.DOWNLOADING_ERROR) }
        if (isDisposed) {
            AppEventsController.removeSticky(DownloadProgressEvent::class.java)
            postSuccessEvent(
                FilesEvent(
                    operationId,
                    successfullyDownloaded.map { it.fileInfo },
                    downloadFail.map { it.fileInfo }
                )
            )
        }
    }

    /**
     * Writes one file's percentage to its row and posts the overall progress as a sticky event;
     * totalProgress arrives already scaled to 0..100.
     */
    private fun updateProgress(
        dao: DownloadingDao,
        downloadingInfo: DownloadingInfo,
        fileProgress: Int,
        actualFileNumber: Int,
        totalFilesNumber: Int,
        totalProgress: Int,
        totalSize: Long
    ) {
        dao.updateProgress(downloadingInfo.name, downloadingInfo.cloudFile.parent.name, fileProgress)
        postProgressEvent(
            DownloadProgressEvent(
                operationId,
                downloadingInfo.cloudFilePath,
                downloadingInfo.cloudFile,
                actualFileNumber,
                totalFilesNumber,
                totalProgress,
                totalSize
            )
        )
    }

    /**
     * True only for a Fail whose exception is a DownloadingException wrapping
     * Android5NeedSDCardAccessException; a bare Android5NeedSDCardAccessException doesn't match
     * here.
     */
    private fun isSdCardAccessRequired(
        progress: DownloadingProgress
    ): Boolean {
        if (progress is DownloadingProgress.Fail) {
            if (progress.e is DownloadingException) {
                if (progress.e.cause is Android5NeedSDCardAccessException) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Same wrapped-exception test as isSdCardAccessRequired, applied to a recorded failure.
     */
    private fun isSdCardAccessError(error: DownloadErrorWithTaskId): Boolean {
        return error.error is DownloadingException && error.error.cause is Android5NeedSDCardAccessException
    }

    /**
     * When resuming from a Progress that has task ids, each file is paired with its saved child
     * task id so the old tasks are reconnected. Otherwise every file gets a fresh random UUID, in
     * map iteration order.
     */
    fun getDownloadArguments(progress: MultipleDownloadProgress.Progress?) =
        if (progress != null && progress.taskIds.isNotEmpty()) {
            progress.taskIds.map { DownloadingArguments(it.downloadingInfo) to it.taskId }
        } else downloadingInfos.entries.map { DownloadingArguments(it.value) to UUID.randomUUID().toString() }

    /**
     * Cancels this download, then asks the task manager to cancel each child task whose id is
     * derived from the last saved Progress; any other saved state triggers no child cancellation.
     */
    fun cleanupOnStop(lastProgress: TaskSaver.ProgressRecord<MultipleDownloadProgress>) {
        logger.logDebug("cleanup")
        cancel()
        (lastProgress.progress as? MultipleDownloadProgress.Progress)?.let { progress ->
            getDownloadArguments(progress).forEach {
                taskManager.cancelTasksAsync(DownloadingTask::class.java, listOf(it.second))
            }
        }
    }

    /**
     * Builds the combined progress stream; setup failures, including those thrown by
     * initializeTask, come back as Observable.error instead of being thrown.
     */
    fun download(progress: MultipleDownloadProgress?, started: Long?): Observable<MultipleDownloadProgress> {
        try {
            val downloadingDao = PerUserCloudDB.getInstance(context).downloadingDao
            logger.logDebug("task started with progress $progress")
            // Must run before the checks below, since they read the infected count, total size and
            // file map that the subclass fills here.
            initializeTask(progress)
            if (!ignoreInfected && infectedCount > 0) {
                val e = InfectedAvailableException(
                    "Found infected files inside folder or child folders",
                    200,
                    -1,
                    infectedCount
                )
                // Infected files fail the whole operation before anything is written or
                // downloaded, and every row is marked DOWNLOADING_ERROR.
                onTaskFailed(downloadingDao!!, e)
                return Observable.error(e)
            }
            val noSpace = checkFreeSpace()
            if (noSpace != null) {
                // The subscriber receives a Fail state first and then the same NoSpaceException as
                // a stream error.
                return Observable.just<MultipleDownloadProgress>(MultipleDownloadProgress.Fail(operationId, noSpace))
                    .concatWith(Observable.error(noSpace))
            }
            // One row per file in WAIT_DOWNLOADING, with lowercase copies of the name and parent
            // name stored next to the originals.
            downloadingDao.insertAll(downloadingInfos.values.map { info ->
                DownloadEntity(
                    info.name,
                    info.name.lowercase(),
                    info.cloudFile.parent.name,
                    info.cloudFile.parent.name.lowercase(),
                    info.size,
                    info.cloudFile.flags,
                    FileState.WAIT_DOWNLOADING,
                    System.currentTimeMillis(),
                    -1L,
                    -1L,
                    0,
                    null,
                    0,
                    info.sha1,
                    0,
                    info.fileInfo.file.date.time,
                    info.fileInfo.localPath,
                    FileUtils.getFileKind(info.name),
                    true
                )
            })
            // A fresh start with nothing to download succeeds at once with empty result sets and
            // never touches the per-file pipeline.
            if (downloadingInfos.isEmpty() && progress is MultipleDownloadProgress.Started) {
                onTaskSucceeded(downloadingDao!!, Collections.emptyList(), Collections.emptyList())
                notifyFileSaved()
                return Observable.just<MultipleDownloadProgress>(
                    MultipleDownloadProgress.Succeed(operationId, emptySet(), emptySet())
                )
            }
            markAllDownloading(downloadingDao!!)
            trackDownloadStarted(TransactionTracker.newTransactionId()!!, downloadingInfos.values)
            val downloadArguments = getDownloadArguments(progress as? MultipleDownloadProgress.Progress)
            // concatMap runs the files strictly in sequence: the next child stream is subscribed
            // only after the previous one completes. Cancel events from the task manager are
            // merged in for every task id, whatever file is active.
            return Observable.fromIterable(downloadArguments)
                .subscribeOn(AppSchedulers.io())
                .concatMap { downloadFile(started, progress, downloadingDao, it) }
                .subscribeOn(AppSchedulers.io())
                .mergeWith(observeCanceled(toDownloadsWithTaskIds(downloadArguments)))
                .takeWhile { it != emptyProgress }
                .takeUntil { isSdCardAccessRequired(it) }
                .observeOn(AppSchedulers.main())
                .scan(initialProgress(progress, downloadArguments)) { acc, current -> reduceProgress(acc, current) }
                .throttleLatest(300L, TimeUnit.MILLISECONDS, AppSchedulers.main(), true)
                .skip(if (progress == null) 0L else 1L)
                .map<MultipleDownloadProgress> {
                    // Order of the checks: cancellation wins over everything; an empty queue means
                    // every file has been accounted for, so the accumulator becomes a terminal
                    // state.
                    if (isCancelled.get()) {
                        MultipleDownloadProgress.Canceled(operationId)
                    } else if (it.queued.isEmpty()) {
                        finalProgress(it)
                    } else {
                        it
                    }
                }
                .takeUntil { isCancelled.get() }
                .doOnNext { onMultipleProgress(downloadingDao, downloadArguments, it) }
                .takeUntil { it !is MultipleDownloadProgress.Progress }
                .doOnError { logger.logError("in task error: ", it!!) }
                .doOnComplete { logger.logDebug("in task completed") }
                .doOnDispose {
                    isDisposed = true
                    logger.logDebug("disposed")
                }
        } catch (e: Exception) {
            CloudLogger.logDebug(javaClass.name) { e.toString() }
            return Observable.error(e)
        }
    }

    // Connects to a saved download task or starts a new one for a single file
    @Suppress("UNCHECKED_CAST")
    private fun downloadFile(
        started: Long?,
        progress: MultipleDownloadProgress?,
        dao: DownloadingDao?,
        pair: Pair<DownloadingArguments, String>
    ): Observable<DownloadingProgress> {
        val (arguments, taskId) = pair
        logger.logDebug("trying to load ${arguments.file.cloudFilePath}")
        logger.logDebug("was started at $started")
        // Any prior progress, of any kind, makes the saver load records as a restored task.
        val restored = progress != null
        val records: Observable<TaskSaver.ProgressRecord<DownloadingProgress>> = run {
            val saved = try {
                taskManager.getSaver().loadProgressRecords(DownloadingTask::class.java, taskId, restored, started)
                    .map { it as TaskSaver.ProgressRecord<DownloadingProgress> }
            } catch (e: Throwable) {
                return@run Observable.error(e)
            }
            val first = saved.firstOrNull()
            // A child task that already ended or was cancelled contributes only its first saved
            // record, so no live subscription is opened for it.
            if (listOf(TaskSaver.Status.ENDED, TaskSaver.Status.CANCELED).contains(first?.status) && taskId != null) {
                taskManager.log.logDebug("get end db ${DownloadingTask::class.java.name}")
                Observable.just(saved.first())
            } else if (saved.isEmpty() && taskId != null) {
                taskManager.log.logDebug("no in db ${DownloadingTask::class.java.name}")
                Observable.empty()
            } else {
                val updates = TaskPublisher.watchProgress(DownloadingTask::class.java, DownloadingProgress::class.java, taskId)
                    .map { it as TaskSaver.ProgressRecord<DownloadingProgress> }
                taskManager.log.logDebug("not ended in db ${DownloadingTask::class.java.name}")
                // Otherwise the saved records are replayed and the stream then switches to live
                // updates for the same task id.
                Observable.switchOnNext(Observable.fromIterable(listOf(Observable.fromIterable(saved), updates)))
                    .doOnComplete { taskManager.log.logDebug("complete connection ${DownloadingTask::class.java.name}") }
            }
        }
        val connected = records
            .flatMap { record ->
                if (record.status != TaskSaver.Status.CANCELED && record.progress !is DownloadingProgress.Cancel) {
                    Observable.just(record)
                } else {
                    Observable.just(
                        TaskSaver.ProgressRecord<DownloadingProgress>(
                            createCancelProgress(arguments),
                            TaskSaver.Status.RUNNING,
                            taskId
                        )
                    )
                }
            }
            .subscribeOn(AppSchedulers.io())
            .doOnNext { logger.logDebug("connecting: from connected ${arguments.file.cloudFilePath}") }
            .map { it.progress!! }
        // The task is built reflectively through DownloadingTask's first constructor with the id
        // as its only argument; it is used only when no saved record was found.
        val newTaskId = taskId ?: UUID.randomUUID().toString()
        val task = DownloadingTask::class.java.constructors.first().newInstance(newTaskId) as DownloadingTask
        val logError = logger.errorHandler("in task error: ")
        // The 30-second timeout applies to the first event and to every gap between events of a
        // new task; a silent worker ends the file's stream with a TimeoutException.
        return connected
            .switchIfEmpty(
                Single.just(DownloadingTaskAdapter(task, newTaskId, taskManager))
                    .doOnSubscribe { logger.logDebug("connecting: new task ${arguments.file.cloudFilePath}") }
                    .flatMapObservable { it.execute(context, arguments).timeout(30L, TimeUnit.SECONDS) }
            )
            .takeUntil {
                // A Cancel or Fail event ends this file's stream after being delivered, which lets
                // concatMap move to the next file.
                if (it is DownloadingProgress.Cancel) {
                    logger.logDebug("cancel on child task ${it.downloadingInfo}")
                    true
                } else {
                    false
                }
            }
            .takeUntil { it is DownloadingProgress.Fail }
            .doOnComplete { completeDaoTask(dao!!) }
            .doOnNext { logger.logDebug("in task state: $it") }
            .doOnError { logError(it) }
    }

    /**
     * Rebuilds the DownloadingInfo from the arguments so the Cancel event matches the queued
     * entry; the arguments must carry a non-null sha1.
     */
    private fun createCancelProgress(arguments: DownloadingArguments): DownloadingProgress.Cancel {
        val info = DownloadingInfo(
            arguments.file.cloudFilePath,
            arguments.file.loadByFullUrl,
            arguments.file.destinationFolder,
            arguments.file.isInfected,
            arguments.file.sha1!!,
            arguments.file.size,
            arguments.file.thumbForDeepLink,
            arguments.file.mTime
        )
        return DownloadingProgress.Cancel(info)
    }

    /**
     * Turns each task id reported by the task manager into a Cancel for the matching download; an
     * id that matches none of them throws NullPointerException.
     */
    private fun observeCanceled(downloads: Set<DownloadInfoWithTaskId>): Observable<DownloadingProgress.Cancel> {
        return taskManager.watch(downloads.map { it.taskId })
            .map { taskId -> DownloadingProgress.Cancel(downloads.firstOrNull { it.taskId == taskId }!!.downloadingInfo) }
            .subscribeOn(AppSchedulers.io())
    }

    private fun toDownloadsWithTaskIds(
        downloadTaskArguments: List<Pair<DownloadingArguments, String>>
    ): Set<DownloadInfoWithTaskId> {
        // Arguments whose file is not among the current downloadingInfos values are dropped, so
        // they are neither queued nor counted in taskIds.
        return downloadTaskArguments.mapNotNull { pair ->
            downloadingInfos.entries
                .firstOrNull { pair.first.file == it.value }
                ?.let { DownloadInfoWithTaskId(it.value, pair.second) }
        }.toSet()
    }

    private fun findQueued(
        acc: MultipleDownloadProgress.Progress,
        downloadingInfo: DownloadingInfo
    ): DownloadInfoWithTaskId {
        // Throws NullPointerException when the file is no longer queued; reduceProgress checks
        // membership first.
        return acc.queued.firstOrNull { it.downloadingInfo == downloadingInfo }!!
    }

    private fun withoutFile(
        acc: MultipleDownloadProgress.Progress,
        downloadingInfo: DownloadingInfo
    ): Set<DownloadInfoWithTaskId> {
        return acc.queued.filter { it.downloadingInfo != downloadingInfo }.toSet()
    }

    /**
     * Folds one child event into the accumulated state. Events for files already removed from the
     * queue are ignored, for example a Cancel from the task manager arriving after that file
     * succeeded.
     */
    private fun reduceProgress(
        acc: MultipleDownloadProgress.Progress,
        current: DownloadingProgress
    ): MultipleDownloadProgress.Progress {
        logger.logDebug("event arrived $current")
        if (!acc.queued.map { it.downloadingInfo }.contains(current.downloadingInfo)) {
            logger.logDebug("already removed $current")
            return acc
        }
        if (isSdCardAccessRequired(current)) {
            return onSdCardAccessRequired(current, acc)
        }
        return when (current) {
            is DownloadingProgress.Progress -> onFileProgress(current, acc)
            is DownloadingProgress.Started -> onFileStarted(acc, current)
            is DownloadingProgress.Success -> onFileSuccess(current, acc)
            is DownloadingProgress.Fail -> onFileFail(current, acc)
            is DownloadingProgress.Cancel -> onFileCanceled(acc, current)
            else -> throw IllegalArgumentException("Incorrect DownloadingProgress")
        }
    }

    /**
     * Replaces the state with a snapshot where this file is the only queued entry, with a failure
     * already recorded. onFileFail then empties the queue, so the map step makes it final, and
     * finalProgress returns Fail because an SD-card error is present.
     */
    private fun onSdCardAccessRequired(
        current: DownloadingProgress,
        acc: MultipleDownloadProgress.Progress
    ): MultipleDownloadProgress.Progress {
        val fail = current as DownloadingProgress.Fail
        val queued = findQueued(acc, fail.downloadingInfo)
        return onFileFail(
            fail,
            MultipleDownloadProgress.Progress(
                operationId,
                fail.downloadingInfo,
                0,
                0,
                acc.totalFilesNumber,
                0,
                acc.totalSize,
                0,
                acc.taskIds,
                setOf(queued),
                emptySet(),
                setOf(
                    DownloadErrorWithTaskId(
                        fail.downloadingInfo,
                        queued.taskId,
                        fail.description,
                        fail.isRecoverable,
                        fail.e
                    )
                )
            )
        )
    }

    private fun onFileCanceled(
        acc: MultipleDownloadProgress.Progress,
        current: DownloadingProgress
    ): MultipleDownloadProgress.Progress {
        // A cancelled file counts as complete for the progress bar: its full share is added and
        // readyFiles grows by one.
        val fileProgress = progressShare(current.downloadingInfo.size, 100)
        // The in-file share is kept when another file is active and reset to 0 when the cancelled
        // file is the active one, which avoids counting its partial share twice.
        val overallForFile =
            if (current.downloadingInfo != acc.downloadingInfo) acc.overalProgressForFile else 0
        AppEventsController.post(
            DownloadAdded(current.downloadingInfo.cloudFilePath, true, current.downloadingInfo)
        )
        return acc.copy(
            downloadingInfo = acc.downloadingInfo,
            readyFiles = acc.readyFiles + 1,
            downloadedFilesProgress = acc.downloadedFilesProgress + fileProgress,
            overalProgressForFile = overallForFile,
            queued = withoutFile(acc, current.downloadingInfo),
            caceled = acc.caceled + findQueued(acc, current.downloadingInfo)
        )
    }

    private fun onFileFail(
        current: DownloadingProgress.Fail,
        acc: MultipleDownloadProgress.Progress
    ): MultipleDownloadProgress.Progress {
        // A bare SD-card exception is rethrown and ends the combined stream with an error; the
        // wrapped form goes through onSdCardAccessRequired instead.
        if (current.e is Android5NeedSDCardAccessException) {
            throw Android5NeedSDCardAccessException(
                "Need external SD card access rights",
                (current.e as Android5NeedSDCardAccessException).sdCardPath
            )
        }
        val queued = findQueued(acc, current.downloadingInfo)
        // A failed file also adds its full share, so the bar still reaches 100 when every file has
        // been handled.
        val fileProgress = progressShare(current.downloadingInfo.size, 100)
        return acc.copy(
            downloadingInfo = current.downloadingInfo,
            readyFiles = acc.readyFiles + 1,
            downloadedFilesProgress = acc.downloadedFilesProgress + fileProgress,
            overalProgressForFile = 0,
            queued = withoutFile(acc, current.downloadingInfo),
            failed = acc.failed + DownloadErrorWithTaskId(
                queued.downloadingInfo,
                queued.taskId,
                current.description,
                current.isRecoverable,
                current.e
            )
        )
    }

    private fun onFileProgress(
        current: DownloadingProgress.Progress,
        acc: MultipleDownloadProgress.Progress
    ): MultipleDownloadProgress.Progress {
        // Example: totalSize 1000, file size 250, child progress 40 gives 250*100000*40/1000 =
        // 1000000, shown as 10 percent after onMultipleProgress divides by 100000.
        val fileProgress = progressShare(current.downloadingInfo.size, current.progress)
        return acc.copy(
            downloadingInfo = current.downloadingInfo,
            readyFiles = acc.readyFiles,
            localProgressForFile = current.progress,
            overalProgressForFile = fileProgress
        )
    }

    private fun onFileStarted(
        acc: MultipleDownloadProgress.Progress,
        current: DownloadingProgress
    ): MultipleDownloadProgress.Progress {
        return acc.copy(
            downloadingInfo = current.downloadingInfo,
            readyFiles = acc.readyFiles,
            overalProgressForFile = 0
        )
    }

    private fun onFileSuccess(
        current: DownloadingProgress.Success,
        acc: MultipleDownloadProgress.Progress
    ): MultipleDownloadProgress.Progress {
        notificationCenter.onItemCancelled(
            DownloadEvent(
                current.downloadingInfo.cloudFilePath,
                current.downloadingInfo.destinationFolder,
                current.realOutFile,
                current.downloadingInfo.sha1,
                current.downloadingInfo.size,
                true
            )
        )
        // Divides before multiplying by 100, so the share can sit up to 99 units below
        // progressShare(size, 100): size 1, total 3 gives 3333300 instead of 3333333.
        val fileProgress = (current.downloadingInfo.size * 100000 / acc.totalSize * 100).toInt()
        return acc.copy(
            downloadingInfo = current.downloadingInfo,
            readyFiles = acc.readyFiles + 1,
            downloadedFilesProgress = acc.downloadedFilesProgress + fileProgress,
            overalProgressForFile = 0,
            queued = withoutFile(acc, current.downloadingInfo)
        )
    }

    // File's weight in the overall progress, scaled by 100000
    private fun progressShare(size: Long, progress: Int): Int {
        // A full file is size*10000000/totalSize, so all files together sum to 10000000, which is
        // 100 percent.
        return (size * 100000 * progress / totalSize).toInt()
    }

    /**
     * Seed of the scan: the task-id set and the queue both start as every known download, while a
     * resumed Progress keeps its per-file progress values.
     */
    private fun initialProgress(
        progress: MultipleDownloadProgress?,
        downloadTaskArguments: List<Pair<DownloadingArguments, String>>
    ): MultipleDownloadProgress.Progress {
        val downloads = toDownloadsWithTaskIds(downloadTaskArguments)
        return MultipleDownloadProgress.Progress(
            operationId,
            null,
            0,
            0,
            downloadingInfos.size,
            (progress as? MultipleDownloadProgress.Progress)?.localProgressForFile ?: 0,
            totalSize,
            (progress as? MultipleDownloadProgress.Progress)?.overalProgressForFile ?: 0,
            downloads,
            downloads,
            emptySet(),
            emptySet()
        )
    }

    /**
     * Checks in order: all cancelled gives Canceled, all failed gives Fail, and any SD-card error
     * gives Fail. Otherwise Succeed: with three tasks, one failed and one cancelled, one file is
     * reported successful and one failed, and the cancelled one is in neither set.
     */
    private fun finalProgress(lastProgress: MultipleDownloadProgress.Progress): MultipleDownloadProgress {
        if (lastProgress.caceled.size == lastProgress.taskIds.size) {
            return MultipleDownloadProgress.Canceled(lastProgress.operationId)
        }
        if (lastProgress.failed.size == lastProgress.taskIds.size) {
            return MultipleDownloadProgress.Fail(
                lastProgress.operationId,
                AllTaskFailedException(lastProgress.failed.mapNotNull { it.error })
            )
        }
        if (lastProgress.failed.any { isSdCardAccessError(it) }) {
            return MultipleDownloadProgress.Fail(
                lastProgress.operationId,
                AllTaskFailedException(lastProgress.failed.mapNotNull { it.error })
            )
        }
        return MultipleDownloadProgress.Succeed(
            lastProgress.operationId,
            lastProgress.successfulInfos(),
            lastProgress.failed.map { it.downloadingInfo }.toSet()
        )
    }

    /**
     * Successful files are the task-id entries that are neither failed nor cancelled.
     */
    private fun MultipleDownloadProgress.Progress.successfulInfos(): Set<DownloadingInfo> {
        return (taskIds.map { it.downloadingInfo } - failed.map { it.downloadingInfo } - caceled.map { it.downloadingInfo })
            .toSet()
    }

    private fun onMultipleProgress(
        dao: DownloadingDao?,
        downloadTaskArguments: List<Pair<DownloadingArguments, String>>,
        progress: MultipleDownloadProgress
    ) {
        when (progress) {
            is MultipleDownloadProgress.Progress -> {
                logger.logDebug("in task next: $progress")
                // Before any file reports, the first argument's file stands in as the current
                // file; this needs a non-empty argument list. The combined share is divided by
                // 100000 to give 0..100.
                updateProgress(
                    dao!!,
                    progress.downloadingInfo ?: downloadTaskArguments.first().first.file,
                    progress.localProgressForFile,
                    progress.readyFiles,
                    progress.totalFilesNumber,
                    (progress.downloadedFilesProgress + progress.overalProgressForFile) / 100000,
                    progress.totalSize
                )
            }
            is MultipleDownloadProgress.Canceled -> onTaskCanceled()
            is MultipleDownloadProgress.Succeed ->
                onTaskSucceeded(dao!!, progress.successfullyDownloaded, progress.downloadFail)
            is MultipleDownloadProgress.Fail -> onTaskFailed(dao!!, progress.e!!)
            else -> throw IllegalArgumentException("Incorrect MultipleDownloadProgress")
        }
    }

    /**
     * Sends the hex SHA-1 of each file's hash to the transaction tracker; an empty set sends
     * nothing.
     */
    private fun trackDownloadStarted(transactionId: String, fileInfos: Collection<DownloadingInfo>) {
        if (fileInfos.isEmpty()) {
            return
        }
        val hashes = ArrayList<String>(fileInfos.size)
        for (info in fileInfos) {
            hashes.add(SHA1.SHA1toHEXString(info.sha1))
        }
        TransactionTracker.getInstance().trackDownload(context, hashes, transactionId)
    }

    /**
     * download() reads downloadingInfos, infectedCount and totalSize right after this call, so
     * implementations fill them here.
     */
    @Throws(CancelException::class, NetworkException::class)
    protected abstract fun initializeTask(progress: MultipleDownloadProgress?)
}
