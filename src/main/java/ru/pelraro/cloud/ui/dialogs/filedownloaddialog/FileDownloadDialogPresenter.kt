/*
 * Drives a file download dialog: it starts a cloud file download by one of three routes, follows
 * its progress, and passes results to the attached FileDownloadView. Progress reaches the same
 * four handlers from two sources: the app event bus subscribed in connectToView, and an Rx
 * progress stream set up by subscribeProgress. A failure, success, start or progress update is
 * therefore shown the same way whichever source reports it. A coroutine scope holds the event
 * subscriptions and the progress-observing job; onDestroy cancels it and the next connectToView
 * rebuilds it. Companion and member bridges let package-level helpers reach the private handlers
 * and the view.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import android.content.Context
import android.util.Log
import app.download.FileDownloadItemState
import app.hilt.entry.ServiceLocator
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.library.utils.init.ThreadRegistry
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.DownloadAdded
import ru.pelraro.cloud.service.events.DownloadEvent
import ru.pelraro.cloud.service.events.DownloadFailed
import ru.pelraro.cloud.service.events.TransferRequest
import ru.pelraro.cloud.service.longrunning.LongRunningTask
import ru.pelraro.cloud.service.longrunning.downloading.DownloadingInfo
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingArguments
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingExceptions
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingProgress
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingTask
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingTaskFactory
import ru.pelraro.cloud.ui.base.BasePresenter
import ru.pelraro.cloud.utils.RxSchedulers

/**
 * The default scope uses a SupervisorJob, so one failing child coroutine does not cancel the event
 * subscriptions or the progress job running beside it.
 */
class FileDownloadDialogPresenter(
    private var presenterScope: CoroutineScope = CoroutineScope(SupervisorJob() + ThreadRegistry.defaultDispatcher)
) : BasePresenter<FileDownloadView>(), FileDownloadPresenter {

    /**
     * Holds the single Rx progress subscription: subscribeProgress replaces it, cancelDownload and
     * onDestroy dispose it, and downloadUrl treats a not-yet-disposed value as a running download.
     */
    private var downloadDisposable: Disposable? = null
    /**
     * The coroutine collecting download progress; it is replaced on each resume and cancelled on
     * pause.
     */
    private var progressJob: Job? = null
    /**
     * Read by deactivate to decide whether to hide the progress indicator.
     */
    private var pendingResume = false

    private fun buildDownloadTask(
        cloudFile: CloudFile,
        fullCloudFileName: String,
        destinationFolder: String,
        presenter: FileDownloadDialogPresenter,
        context: Context,
        task: LongRunningTask<DownloadingArguments, DownloadingProgress>
    ): ObservableSource<DownloadingProgress> {
        // A file without a date gets the current time as its modification time.
        val modifiedTime = cloudFile.date?.time ?: Date().time
        // cloudFile.size must be non-null; the !! throws otherwise, and because this runs inside
        // flatMapObservable, RxJava turns that throw into a stream error that reaches
        // handleDownloadError.
        val downloadingArguments = DownloadingArguments(
            file = DownloadingInfo(
                cloudFilePath = fullCloudFileName,
                loadByFullUrl = false,
                destinationFolder = destinationFolder,
                isInfected = cloudFile.isMarked(),
                sha1 = cloudFile.data,
                size = cloudFile.size!!.toLong(),
                thumbForDeepLink = null,
                mTime = modifiedTime
            )
        )
        // The view receives the task id through showPath before the task is executed.
        presenter.view?.showPath(task.id)
        return task.execute(context, downloadingArguments, null, null)
    }

    override fun startDownload(
        applicationContext: Context,
        fullCloudFileName: String,
        cloudFile: CloudFile,
        destinationFolder: String?,
        networkControl: Boolean,
        showNotifications: Boolean
    ) {
        val entryPoint =
            ServiceLocator.get(applicationContext, FileDownloadEntryPoint::class.java)
        val remoteParams = entryPoint.getRemoteParams().get()

        val downloadsV2 = remoteParams.isDownloadsV2Enabled()
        // Example: with the flag on and destinationFolder set to "  " (blank), this branch is
        // skipped; the folder is not null, so the DownloadingTaskFactory route below runs with
        // that blank folder.
        if (downloadsV2 && destinationFolder != null && destinationFolder.isNotBlank()) {
            // The V2 route runs downloadFile in presenterScope, so cancelling the scope in
            // onDestroy also cancels this coroutine.
            presenterScope.launch {
                downloadFile(
                    entryPoint,
                    fullCloudFileName,
                    cloudFile,
                    destinationFolder,
                    networkControl,
                    showNotifications,
                    this@FileDownloadDialogPresenter,
                    applicationContext
                )
            }
        } else {
            // A null folder hands the download to CloudServiceHelper with no destination, and no
            // Rx progress subscription is made for it here.
            if (destinationFolder == null) {
                CloudServiceHelper.downloadFile(
                    fullCloudFileName,
                    cloudFile,
                    null,
                    networkControl,
                    showNotifications
                )
            } else {
                // createTask yields the task asynchronously; flatMapObservable runs
                // buildDownloadTask once the task arrives and continues with that task's progress
                // stream.
                val t = DownloadingTaskFactory
                    .createTask(applicationContext)
                    .flatMapObservable { buildDownloadTask(cloudFile, fullCloudFileName, destinationFolder, this, applicationContext, it) }
                subscribeProgress(t, fullCloudFileName)
            }
        }
    }

    override fun connectToView(view: FileDownloadView) {
        super.connectToView(view)
        // Runs before the scope is replaced, while presenterScope still refers to the scope that
        // holds the earlier subscriptions.
        unsubscribeEvents()
        // A fresh scope is created before subscribing, so the event subscriptions run in a live
        // scope even after the previous one was cancelled in onDestroy.
        presenterScope = CoroutineScope(SupervisorJob() + ThreadRegistry.defaultDispatcher)
        subscribeEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        unsubscribeEvents()
        downloadDisposable?.dispose()
        downloadDisposable = null
        // Cancelling the scope also stops progressJob and any V2 download coroutine launched in
        // it.
        presenterScope.cancel()
    }

    override fun deactivate() {
        super.deactivate()
        // Progress is hidden on deactivation only when pendingResume is set.
        if (pendingResume) {
            view?.hideProgress()
        }
    }

    fun subscribeEvents() {
        // Each lambda registers one subscription in presenterScope. All of them deliver on the
        // main dispatcher, so the handlers touch the view on the main thread.
        AppEventsController.launchAllDefault(presenterScope, {
            // progress is sticky: the last posted event is handled right away
            AppEventsController.subscribeSticky<TransferRequest>(ThreadRegistry.mainDispatcher) {
                handleProgressEvent(it)
            }
        }, {
            AppEventsController.subscribe<DownloadAdded>(ThreadRegistry.mainDispatcher) {
                handleCancelEvent(it)
            }
        }, {
            AppEventsController.subscribe<DownloadFailed>(ThreadRegistry.mainDispatcher) {
                handleFailEvent(it)
            }
        }, {
            AppEventsController.subscribe<DownloadEvent>(ThreadRegistry.mainDispatcher) {
                handleSuccessEvent(it)
            }
        })
    }

    /**
     * Cancels the download of fullCloudFileName through CloudServiceHelper; nothing is shown on
     * the view here.
     */
    override fun showMessage(fullCloudFileName: String) {
        CloudServiceHelper.cancelFileDownloading(fullCloudFileName)
    }

    fun unsubscribeEvents() {
        AppEventsController.cancelScope(presenterScope)
    }

    override fun cancelDownload() {
        // Only the Rx subscription is disposed, and the field keeps the disposed object, which
        // lets downloadUrl subscribe again. Downloads started through CloudServiceHelper or the V2
        // coroutine are not touched.
        downloadDisposable?.dispose()
    }

    override fun pauseUpdate(disconnectFromBus: Boolean) {
        super.pauseUpdate(disconnectFromBus)
        stopObserveDownloadProgress()
    }

    override fun resumeUpdate() {
        super.resumeUpdate()
        // view?.context may be null, in which case no observation starts.
        startObserveDownloadProgress(view?.context)
    }

    private suspend fun postDownloadProgress(fileDownloadState: FileDownloadItemState) {
        // Switches to the main dispatcher and delegates to the two-argument postDownloadProgress,
        // passing this presenter.
        withContext(ThreadRegistry.mainDispatcher) {
            postDownloadProgress(fileDownloadState, this@FileDownloadDialogPresenter)
        }
    }

    private fun handleFailEvent(event: DownloadFailed) {
        // The unwrapped exception is computed before posting and captured by the lambda; the value
        // returned by postOrCollect is stored in event.flag.
        val unwrapException = DownloadingExceptions.unwrapException(event.error)
        event.flag = postOrCollect(event) {
            view?.showError(
                it.path,
                toErrorMessageRes(it.reason),
                it.isRetryable,
                unwrapException
            )
        }
    }

    private fun handleSuccessEvent(event: DownloadEvent) {
        event.flag = postOrCollect(event) {
            view?.showDownloadedData(
                it.name,
                it.path,
                it.hash,
                it.data
            )
        }
    }

    private fun handleProgressEvent(event: TransferRequest) {
        // Unlike the other handlers, progress goes through dispatch, and its result is not written
        // back to the event.
        dispatch(event) {
            view?.showProgress(
                it.path,
                it.priority
            )
        }
    }

    private fun handleCancelEvent(event: DownloadAdded) {
        // A DownloadAdded event, or a Cancel progress item converted to one, only shows the file
        // name.
        event.flag = postOrCollect(event) { showDownloadStarted ->
            view?.showFileName(showDownloadStarted.name)
        }
    }

    private fun startObserveDownloadProgress(context: Context?) {
        // Observation starts only when DownloadStateHolder.sharedValue is nonzero and a context
        // exists; the earlier job is cancelled first, so at most one collector runs at a time.
        if (DownloadStateHolder.sharedValue != 0L && context != null) {
            progressJob?.cancel()
            progressJob = presenterScope.launch {
                startObserveDownloadProgress(context, this@FileDownloadDialogPresenter)
            }
        }
    }

    override fun downloadUrl(context: Context, runningTaskId: String, fullCloudFileName: String) {
        // Only one progress subscription is kept; a second call while one is active is ignored, so
        // the first runningTaskId wins until that subscription ends.
        if (downloadDisposable?.isDisposed == false) return

        subscribeProgress(
            DownloadingTaskFactory.observeProgress(
                context,
                runningTaskId
            ),
            fullCloudFileName
        )
    }

    private fun stopObserveDownloadProgress() {
        progressJob?.cancel()
    }

    private fun subscribeProgress(
        task: Observable<DownloadingProgress>,
        fullName: String
    ) {
        // The previous subscription is disposed first, so a new download or downloadUrl call
        // replaces the old stream instead of running beside it.
        downloadDisposable?.dispose()
        // Items are handled on the main thread. Errors are logged and then passed to
        // handleDownloadError, and completion calls onDownloadFinished, which does nothing.
        downloadDisposable = task
            .observeOn(RxSchedulers.mainThread())
            .doFinally { }
            .doOnError { Log.e("longrunning_progress", "d", it) }
            .doOnSubscribe { it.toString() }
            .subscribe(::dispatchProgress, { handleDownloadError(fullName, it) }, ::onDownloadFinished)
    }

    private fun onDownloadFinished() {}

    private fun handleDownloadError(fullName: String, it: Throwable) {
        // Only Exception subclasses are passed on; other Throwables, such as Errors, stop after
        // the log in subscribeProgress. An Exception becomes a DownloadFailed with UNKNOWN_ERROR
        // and goes through the same handler as failures from the bus.
        if (it is Exception) {
            handleFailEvent(
                DownloadFailed(
                    fullName,
                    DownloadingTask.DownloadingErrors.UNKNOWN_ERROR,
                    false,
                    it,
                    false
                )
            )
        }
    }

    private fun dispatchProgress(event: DownloadingProgress) {
        // Each progress item is converted to its event-bus form and sent to the handler used for
        // that bus event. For example, a Fail item becomes a DownloadFailed and reaches
        // handleFailEvent, just as a posted DownloadFailed would. Started is ignored.
        when (event) {
            is DownloadingProgress.Success -> handleSuccessEvent(event.toEventBus())
            is DownloadingProgress.Progress -> handleProgressEvent(event.toEventBus())
            is DownloadingProgress.Fail -> handleFailEvent(event.toEventBus())
            is DownloadingProgress.Cancel -> handleCancelEvent(event.toEventBus())
            is DownloadingProgress.Started -> Unit
        }
    }

    /**
     * The error enum carries its message resource directly in textRes.
     */
    private fun toErrorMessageRes(error: DownloadingTask.DownloadingErrors) =
        error.textRes

    // Entry points for the flow collectors and download helpers of this package.
    fun bridgeCancelEvent(event: DownloadAdded) = handleCancelEvent(event)

    fun bridgeSuccessEvent(event: DownloadEvent) = handleSuccessEvent(event)

    /**
     * As member extensions, this and bridgeProgressEvent can be called only where a presenter is
     * in scope as dispatch receiver, for example inside with(presenter) { event.bridgeFailEvent()
     * }.
     */
    fun DownloadFailed.bridgeFailEvent() = handleFailEvent(this)

    fun TransferRequest.bridgeProgressEvent() = handleProgressEvent(this)

    companion object {
        // Gives code outside the class read access to the presenter's current view, which may be
        // null.
        fun viewOf(presenter: FileDownloadDialogPresenter): FileDownloadView? = presenter.view

        // Lets package-level coroutines post an item state; the call switches to the main
        // dispatcher inside the presenter.
        suspend fun bridgePostDownloadProgress(presenter: FileDownloadDialogPresenter, state: FileDownloadItemState) =
            presenter.postDownloadProgress(state)

        // Starts observation with the same nonzero-state and non-null-context checks that
        // resumeUpdate relies on.
        fun bridgeStartObserve(presenter: FileDownloadDialogPresenter, context: Context?) =
            presenter.startObserveDownloadProgress(context)
    }
}
