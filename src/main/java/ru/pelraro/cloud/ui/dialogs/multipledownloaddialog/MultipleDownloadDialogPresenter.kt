/*
 * Drives a dialog that downloads a set of cloud files and folders, and startDownload picks one of
 * three routes for it. With a non-blank destination and the remote flag on, it runs a coroutine
 * StartDownloadingTask. Otherwise, when cacheMode is set, it makes a service call, and when it
 * isn't, it runs a long-running task observed through RxJava. In cache mode the service reports
 * back through AppEventsController events, which the handle methods forward to the view; outside
 * it, the Rx subscription renders progress through the repository. Selection maps are kept under
 * generated ids until disconnect, and the download queue is observed only between onStop2 and the
 * next onStart2.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import android.content.Context
import android.util.Pair
import app.hilt.entry.ServiceLocator
import app.download.FileDownloadQueueState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.internal.toHexString
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.CodeEvent
import ru.pelraro.cloud.service.events.DownloadProgressEvent
import ru.pelraro.cloud.service.events.FailureEvent2
import ru.pelraro.cloud.service.events.FilesEvent
import ru.pelraro.cloud.service.events.TransferRequest
import ru.pelraro.cloud.service.longrunning.LongRunningTask
import ru.pelraro.cloud.service.longrunning.downloading.multiple.MultipleDownloadArguments
import ru.pelraro.cloud.service.longrunning.downloading.multiple.MultipleDownloadProgress
import ru.pelraro.cloud.service.longrunning.downloading.multiple.MultipleDownloadRepository
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingExceptions
import ru.pelraro.cloud.ui.base.BasePresenter
import ru.pelraro.cloud.utils.RxSchedulers
import vk.search.torlevan.cloud.data.model.SearchSelectionId
import vk.team.cloud.logger.facade.CloudLogger

/**
 * SupervisorJob keeps one failed child coroutine from cancelling the event subscriptions and tasks
 * that share this scope.
 */
class MultipleDownloadDialogPresenter(
    private var scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : BasePresenter<FileDownloadView>(),
    FileDownloadPresenter {

    /**
     * Creates the task and arguments for the non-cache route and renders that task's progress into
     * the view.
     */
    private val downloadHelper = MultipleDownloadRepository()
    /**
     * Set just before a non-cache task executes and never cleared; the resume path does not set
     * it, and cancelTask uses it to cancel directly instead of asking the service.
     */
    private var currentTask: LongRunningTask<*, *>? = null
    /**
     * Set by setSingleFileMode; it gates every event handler and picks the route in startDownload
     * and cancelTask.
     */
    private var cacheMode = false
    /**
     * Holds the Rx subscription of the latest non-cache download or resume.
     */
    private var progressSubscription: Disposable? = null
    /**
     * Filled by serializeFiles and serializeFolders and emptied on disconnect, so an id can be
     * looked up only while the view stays connected.
     */
    private val filesBySelectionId = HashMap<SearchSelectionId, HashMap<String, CloudFile>>()
    private val foldersBySelectionId = HashMap<SearchSelectionId, HashMap<String, CloudFolder>>()

    /**
     * Queue observation started in onStop2 ends once the dialog starts again.
     */
    override fun onStart2() {
        super.onStart2()
        cancelObserveDownloadQueue()
    }

    override fun connectToView(view: FileDownloadView) {
        super.connectToView(view)
        // Unsubscribes first, then makes sure the scope is live, then subscribes, so new
        // subscriptions are always launched into an active scope.
        unsubscribeEvents()
        // The given scope serves until disconnectFromView cancels it; a later connect gets a new one.
        if (!scope.isActive) scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        subscribeEvents()
    }

    override fun disconnectFromView() {
        super.disconnectFromView()
        unsubscribeEvents()
        filesBySelectionId.clear()
        foldersBySelectionId.clear()
        // Cancelled last; cancelling the scope also cancels any queue observer or
        // StartDownloadingTask launched in it.
        scope.cancel()
    }

    override fun resumeDownload(
        context: Context,
        taskId: String,
        operationId: Int
    ) {
        // A second resume is skipped while progressSubscription is still active. stopDownload disposes
        // it but does not clear the reference.
        if (progressSubscription?.isDisposed == false) return
        // Reattaches to an existing task by taskId; log lines carry the "from_check" prefix and
        // errors are reported at operationId.
        progressSubscription = subscribeToDownloadProgress(
            downloadHelper.resumeDownload(context, taskId),
            "from_check",
            operationId
        )
    }

    // Service events only update the view in cache mode
    private fun isNotCacheMode(): Boolean {
        return !cacheMode
    }

    private fun subscribeEvents() {
        // Five subscriptions are launched in scope, and the two sticky ones deliver on Main.
        // DownloadProgressEvent goes to handleDownloadFinishEvent, which shows per-file progress,
        // and TransferRequest goes to handleDownloadProgressEvent, which shows path and priority.
        AppEventsController.launchAllDefault(
            scope,
            {
                AppEventsController.subscribe<FilesEvent> { handleDownloadCompletedEvent(it) }
            },
            {
                AppEventsController.subscribeSticky<DownloadProgressEvent>(Dispatchers.Main) {
                    handleDownloadFinishEvent(it)
                }
            },
            {
                AppEventsController.subscribeSticky<TransferRequest>(Dispatchers.Main) {
                    handleDownloadProgressEvent(it)
                }
            },
            {
                AppEventsController.subscribe<FailureEvent2> { handleDownloadFailEvent(it) }
            },
            {
                AppEventsController.subscribe<CodeEvent> { handleDownloadCancelledEvent(it) }
            }
        )
    }

    private fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

    override fun stopDownload() {
        // Only disposes the Rx subscription; it calls cancel on neither currentTask nor the
        // service.
        progressSubscription?.dispose()
    }

    internal fun handleDownloadFailEvent(event: FailureEvent2) {
        // Unwrapped before the mode check and captured by the lambda, so the view receives the
        // unwrapped exception together with the event's code.
        val exception = DownloadingExceptions.unwrapException(event.exception)
        if (isNotCacheMode()) {
            return
        }
        // The fail, cancel and completion handlers store postOrCollect's result in event.flag,
        // while the two progress handlers go through dispatch and leave flag untouched.
        event.flag = postOrCollect(event) { failureEvent ->
            view?.run {
                onDownloadError(
                    failureEvent.code,
                    exception
                )
            }
        }
    }

    internal fun handleDownloadCancelledEvent(event: CodeEvent) {
        if (isNotCacheMode()) {
            return
        }
        event.flag = postOrCollect(event) { cancelEvent ->
            view?.run {
                onTaskFinished(
                    cancelEvent.code
                )
            }
        }
    }

    internal fun handleDownloadProgressEvent(event: TransferRequest) {
        if (isNotCacheMode()) {
            return
        }
        dispatch(event) { request ->
            view?.run {
                onDownloadingProgress(request.path, request.priority)
            }
        }
    }

    internal fun handleDownloadCompletedEvent(event: FilesEvent) {
        if (isNotCacheMode()) {
            return
        }
        // The lambda ignores its argument and reads code, files and failedFiles from the outer
        // event.
        event.flag = postOrCollect(event) {
            view?.run {
                onDownloadCompleted(
                    event.code,
                    event.files,
                    event.failedFiles,
                )
            }
        }
    }

    internal fun handleDownloadFinishEvent(event: DownloadProgressEvent) {
        if (isNotCacheMode()) {
            return
        }
        dispatch(event) { progressEvent ->
            view?.run {
                onFileProgress(
                    progressEvent.currFile,
                    progressEvent.filesTotal,
                    progressEvent.progress,
                    progressEvent.totalSize,
                    progressEvent.cloudPath,
                    progressEvent.file
                )
            }
        }
    }

    // The selection id is the hex hash of the joined map keys
    override fun serializeFolders(elements: HashMap<String, CloudFolder>?): SearchSelectionId? {
        return elements?.let {
            // For keys "a" then "b" the joined string is "ab", whose hashCode 3105 gives id "c21".
            // The id follows the map's iteration order, and a selection that yields an equal id
            // replaces the stored map.
            val key = elements.keys.joinToString("").hashCode().toHexString().let(::SearchSelectionId)
            foldersBySelectionId[key] = elements
            return@let key
        }
    }

    /**
     * Uses the same id scheme as serializeFolders but a separate map, so equal file and folder ids
     * don't overwrite each other.
     */
    override fun serializeFiles(elements: HashMap<String, CloudFile>?): SearchSelectionId? {
        return elements?.let {
            val key = elements.keys.joinToString("").hashCode().toHexString().let(::SearchSelectionId)
            filesBySelectionId[key] = elements
            return@let key
        }
    }

    override fun deserializeFiles(id: SearchSelectionId): HashMap<String, CloudFile>? {
        // Null for an id never serialized, or once disconnectFromView has cleared the map.
        return filesBySelectionId[id]
    }

    override fun deserializeFolders(id: SearchSelectionId): HashMap<String, CloudFolder>? {
        return foldersBySelectionId[id]
    }

    override fun startDownload(
        context: Context,
        destinationFolder: String?,
        ignoreInfected: Boolean,
        selectionId: Long?,
        id: Int,
        filesToShare: HashMap<String, CloudFile>,
        foldersToShare: HashMap<String, CloudFolder>
    ) {
        val serviceEntryPoint = ServiceLocator.get(context, MultipleDownloadEntryPoint::class.java)
        // Read on every call, so the route can differ between downloads.
        val multipleDownloadEnabled = serviceEntryPoint.remoteParams.get().isMultipleDownloadEnabled()
        // The coroutine route needs both a non-blank destination and the flag. For example,
        // destination "" with the flag on still falls to the cache or Rx branch below.
        if (destinationFolder == null || destinationFolder.isBlank() || !multipleDownloadEnabled) {
            // In cache mode the service performs the download and reports back through the events
            // subscribed in subscribeEvents.
            if (cacheMode) {
                // A selection id is handed to the service as is; without one, the two maps are
                // passed instead.
                if (selectionId != null) {
                    CloudServiceHelper.multipleDownloadFiles(
                        id,
                        selectionId,
                        destinationFolder,
                        true,
                        ignoreInfected
                    )
                } else {

                    CloudServiceHelper.multipleDownloadFilesFromMaps(
                        id,
                        filesToShare,
                        foldersToShare,
                        destinationFolder,
                        true,
                        ignoreInfected
                    )
                }
            } else {
                // Outside cache mode the download is an Observable chain, and the task executes
                // only once subscribeToDownloadProgress subscribes to it.
                val downloadTask = if (selectionId != null) {
                    // zipWith waits for both the task and the arguments read from the selection,
                    // then flatMapObservable executes the task with them.
                    downloadHelper
                        .createTaskWrapper(context)
                        .zipWith(
                            MultipleDownloadArguments.getFromSelection(
                                context,
                                selectionId,
                                id,
                                destinationFolder!!,
                                ignoreInfected
                            )
                        ) { task, arguments ->
                            Pair(task, arguments)
                        }
                        .flatMapObservable { pair ->
                            storeCurrentTask(pair.first)
                            // The task was stored before execute, so cancelTask can reach it and
                            // the view already has its id as the pending path.
                            pair.first.execute(context, pair.second, null, null)
                        }
                } else {
                    downloadHelper
                        .createTaskWrapper(context)
                        .flatMapObservable {
                            storeCurrentTask(it)
                            it.execute(
                                context,
                                downloadHelper.createArguments(
                                    destinationFolder!!,
                                    ignoreInfected,
                                    id,
                                    filesToShare,
                                    foldersToShare
                                ),
                                null,
                                null
                            )
                        }
                }
                // Log lines carry the "from_loading" prefix and errors are reported at the item
                // id.
                progressSubscription = subscribeToDownloadProgress(
                    downloadTask,
                    "from_loading",
                    id
                )
            }
        } else {
            // Taken whatever cacheMode is, and cancelled together with scope on disconnect.
            scope.launch {
                StartDownloadingTask(
                    serviceEntryPoint,
                    selectionId,
                    destinationFolder,
                    ignoreInfected,
                    id,
                    filesToShare,
                    foldersToShare,
                    this@MultipleDownloadDialogPresenter
                )()
            }
        }
    }

    private fun storeCurrentTask(task: LongRunningTask<*, *>) {
        currentTask = task
        view?.setPendingPath(task.id)
    }

    private fun subscribeToDownloadProgress(
        downloadTask: Observable<MultipleDownloadProgress>,
        place: String,
        absoluteAdapterPosition: Int
    ): Disposable {
        // Subscribed on io and observed on the main thread, so renderProgress and onDownloadError
        // touch the view on Main.
        return downloadTask
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                {
                    // Place and text are joined directly, giving lines such as "from_loadingstate
                    // : …".
                    CloudLogger.logDebug("longrunning_multiple") { "${place}state : $it" }
                    view?.run { downloadHelper.renderProgress(this, it) }
                },
                {
                    CloudLogger.logDebug("longrunning_multiple") { "${place}state error" }
                    // Failures are passed straight to the view, since the service failure handler
                    // acts only in cache mode. Throwables that are not Exceptions are
                    // only logged.
                    if (it is Exception) {
                        val exception = DownloadingExceptions.unwrapException(it)
                        view?.run { onDownloadError(absoluteAdapterPosition, exception) }
                        CloudLogger.cLogD { it.toString() }
                    }
                },
                {
                    CloudLogger.logDebug("longrunning_multiple") {
                        "${place}success"
                    }
                }
            )
    }

    internal suspend fun postDownloadProgress(state: FileDownloadQueueState) {
        // Suspends the caller until PostDownloadProgressTask has run on Main.
        withContext(Dispatchers.Main) {
            PostDownloadProgressTask(state, this@MultipleDownloadDialogPresenter)()
        }
    }

    internal suspend fun cancelDownloadProgress(absoluteAdapterPosition: Int) =
        withContext(Dispatchers.Main) {
            // Yields onTaskFinished's result, or null when no view is attached.
            view?.run { onTaskFinished(absoluteAdapterPosition) }
        }

    override fun cancelTask(id: Int) {
        val task = currentTask
        // Cancels directly only outside cache mode with a stored task. In cache mode, or when no
        // task was ever stored, the service is asked to cancel by id.
        if (isNotCacheMode() && task != null) {
            task.cancel()
        } else {
            CloudServiceHelper.cancelMultipleDownloadFiles(id)
        }
    }

    override fun setSingleFileMode(isCache: Boolean) {
        // Should be set before startDownload, since handlers and cancelTask read it at the time
        // they run.
        cacheMode = isCache
    }

    override fun onStop2() {
        super.onStop2()
        // Starts observing only when an attached view supplies a context.
        startObserveDownloadQueue(view?.context)
    }

    private var downloadObserveJob: Job? = null

    private fun startObserveDownloadQueue(context: Context?) {
        context?.run {
            // The earlier observer is cancelled first, so at most one runs at a time.
            downloadObserveJob?.cancel()
            downloadObserveJob = scope.launch {
                StartObserveDownloadQueueTask(context, this@MultipleDownloadDialogPresenter)()
            }
        }
    }

    private fun cancelObserveDownloadQueue() {
        downloadObserveJob?.cancel()
    }
}
