/*
 * Runs one file download as a retryable long-running task and keeps the download notification in
 * step with it. execute gets the notification center and user agent through a Hilt entry point,
 * starts a SingleDownloader, and keeps its arguments and stopper. It then returns the downloader's
 * events merged with a cancel signal, ending at the first Cancel or Success and forwarding events
 * to the notification center. cancel and onProgressChanged stop the download through the stored
 * stopper. toErrorProgress turns a failure into a Fail event and needs execute to have set
 * arguments and notificationCenter first.
 */
package ru.pelraro.cloud.service.longrunning.downloading.single

import android.content.Context
import dagger.hilt.EntryPoints
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.FileNotFoundException
import longtask.RetryPolicy
import ru.pelraro.cloud.R
import ru.pelraro.cloud.net.exceptions.Android5NeedSDCardAccessException
import ru.pelraro.cloud.net.exceptions.NoSpaceException
import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask
import ru.pelraro.cloud.service.events.DownloadAdded
import ru.pelraro.cloud.service.events.DownloadEvent
import ru.pelraro.cloud.service.events.DownloadFailed
import ru.pelraro.cloud.service.events.DownloadFilesBatch
import ru.pelraro.cloud.service.events.TransferRequest
import ru.pelraro.cloud.service.longrunning.ProgressEvent
import ru.pelraro.cloud.service.longrunning.TaskSaver
import ru.pelraro.cloud.service.longrunning.TypedTask
import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger
import ru.pelraro.cloud.service.network.tasks.download.BrokenFileException
import ru.pelraro.cloud.service.notifications.DownloadNotificationCenter
import ru.pelraro.cloud.service.notifications.NotificationContainer
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.utils.RxSchedulers
import ru.pelraro.cloud.utils.UserAgentProvider

class DownloadingTask (override val id: String) : TypedTask<DownloadingArguments, DownloadingProgress> {
    /**
     * Passed as a function reference so the retry policy consults isRetryable for each failure.
     */
    private val errorPredicate = ::isRetryable
    /**
     * Retries are limited to 10 and happen only for errors that isRetryable accepts.
     */
    private val retryPolicy = RetryPolicy.LimitedRetryPolicy(10, errorPredicate)

    private val log = TaggedLogger("longrunning_single", true)

    /**
     * Volatile so that a stopper written in execute is visible to cancel and onProgressChanged
     * when they run on another thread.
     */
    @Volatile
    private var stopper: DownloadingStopper? = null

    /**
     * Set in execute or in the Started branch of notificationFactory; reading it before either
     * runs throws UninitializedPropertyAccessException.
     */
    private lateinit var notificationCenter: DownloadNotificationCenter

    /**
     * Null until execute runs; onProgressChanged skips its notification while it is null, and
     * toErrorProgress dereferences it with !!.
     */
    private var arguments: DownloadingArguments? = null

    override fun initialProgress(arguments: DownloadingArguments): DownloadingProgress {
        return DownloadingProgress.Started(arguments.file)
    }

    /**
     * The cancel emission reaches execute's stream only while it is subscribed, because a
     * PublishSubject does not replay; the stopper is then told to stop with clean set to true.
     */
    override fun cancel() {
        log.logDebug("download stoped cancelation ${stopper}")
        cancelSubject.onNext(true)
        stopper?.stop(true)
    }

    override fun onStopped() {
        super.onStopped()
    }

    override val schedule: RetryPolicy
        get() = retryPolicy

    /**
     * Whatever the record holds, this reports the current file as cancelled and stops the
     * downloader with clean set to true.
     */
    override fun onProgressChanged(
        lastProgress: TaskSaver.ProgressRecord<out ProgressEvent>
    ) {
        log.logDebug("cleanUp $stopper")
        arguments?.let {
            notifyCancelled(notificationCenter, it.file.cloudFilePath)
        }
        stopper?.stop(true)
    }

    /**
     * Only a Started event produces a notification: it registers the file as a one-file batch and
     * shows the built notification, if any. Every other event yields null.
     */
    override val notificationFactory: (Context, DownloadingProgress) -> NotificationContainer? = {
        context, event ->
        when (event) {
            is DownloadingProgress.Started -> {
                notificationCenter = EntryPoints.get(context.applicationContext, DaggerEntryPoint::class.java).notificationCenter
                notificationCenter.onFilesAdded(
                    DownloadFilesBatch(
                        BaseMultipleDownloadFilesTask.FileInfo(
                            event.downloadingInfo.cloudFilePath,
                            event.downloadingInfo.destinationFolder,
                            event.downloadingInfo.cloudFile,
                            event.downloadingInfo.destinationFileName
                            )
                        )
                )
                notificationCenter.buildNotification()
                    ?.also { NotificationHelper.showNotification(context.applicationContext, it.notificationId, it.notification, false) }
            }
            else -> null
        }
    }

    /**
     * A DownloadingException supplies the error description and retry flag. Any other throwable
     * becomes UNKNOWN_ERROR_WITH_RETRY with retry false, and a non-Exception throwable is passed
     * on as a null exception.
     */
    override fun toErrorProgress(e: Throwable): DownloadingProgress {
        log.logDebug("task terminated with error")
        val file = arguments!!.file
        val ex = (e as? DownloadingException)
        val errors = ex?.description ?: DownloadingErrors.UNKNOWN_ERROR_WITH_RETRY
        val delegateRetriable = ex?.canRetry ?: false
        val errException = e as? Exception
        val fail = DownloadingProgress.Fail(
            file,
            errors,
            delegateRetriable,
            errException
        )
        // The failure is also reported to the notification center, so the file leaves the
        // notification.
        notificationCenter.onFileRemoved(DownloadFailed(
            file.cloudFilePath,
            errors,
            delegateRetriable,
            errException,
            true
        ))
        return fail
    }

    override fun execute(context: Context, arguments: DownloadingArguments, lastProgress: ProgressEvent?, started: Long?): Observable<DownloadingProgress> {
        notificationCenter = EntryPoints.get(context.applicationContext, DaggerEntryPoint::class.java).notificationCenter
        val userAgent = EntryPoints.get(context.applicationContext, DaggerEntryPoint::class.java).userAgentProvider
        val downloader = SingleDownloader(context, log, userAgent)

        log.logDebug("with progress $lastProgress")

        this.arguments = arguments

        // The stopper is stored before the stream is subscribed, so cancel can reach a download
        // that is already running.
        val (events, stopper) = downloader.start(arguments, lastProgress)
        this.stopper = stopper
        // a cancel request is turned into a Cancel event for the current file
        val cancelSignal = cancelSubject
            .doOnSubscribe {
                log.logDebug("listen cancel")
            }
            .map {
                // take(1) ensures that repeated cancel calls produce at most one Cancel event.
                DownloadingProgress.Cancel(arguments.file)
            }
            .take(1)
        // Downloader events run on the background scheduler. Progress, Cancel and Success events
        // are forwarded to the notification center, and any other event passes through untouched.
        // Errors are logged and then passed on to the caller.
        return events
            .subscribeOn(RxSchedulers.background())
            .mergeWith(cancelSignal)
            .takeUntil {
                it is DownloadingProgress.Cancel
            }
            .takeUntil {
                it is DownloadingProgress.Success
            }
            .doOnNext {
                log.logDebug("event $it")
                when (it) {
                    is DownloadingProgress.Progress -> {
                        notifyProgress(notificationCenter, it)
                    }
                    is DownloadingProgress.Cancel -> {
                        notifyCancelled(notificationCenter, it.downloadingInfo.cloudFilePath)
                    }
                    is DownloadingProgress.Success -> {
                        notifySuccess(notificationCenter, it)
                    }
                    else -> {}
                }
            }
            .doOnError{
                log.logDebug("shit happens")
            }
    }

    /**
     * A cancellation is reported as a DownloadAdded for the path with the flag set to true.
     */
    private fun notifyCancelled (notificationCenter: DownloadNotificationCenter, path: String) {
        notificationCenter.onDownloadAdded(
            DownloadAdded(
                path,
                true
            )
        )
    }

    /**
     * Maps a Progress event to a TransferRequest carrying the cloud path, the progress value and
     * the real output file.
     */
    private fun notifyProgress(notificationCenter: DownloadNotificationCenter, progress: DownloadingProgress.Progress) {
        notificationCenter.onProgressUpdate(
            TransferRequest(
                progress.downloadingInfo.cloudFilePath,
                progress.progress,
                true,
                progress.realOutFile
            )
        )
    }

    /**
     * A success is reported through onItemCancelled with a DownloadEvent carrying the folder, the
     * real output file, sha1 and size.
     */
    private fun notifySuccess(notificationCenter: DownloadNotificationCenter, success: DownloadingProgress.Success) {
        notificationCenter.onItemCancelled(
            DownloadEvent(
            success.downloadingInfo.cloudFilePath,
            success.downloadingInfo.destinationFolder,
            success.realOutFile,
            success.downloadingInfo.sha1,
            success.downloadingInfo.size,
            true
        )
        )
    }

    /**
     * Created with the task, so cancel and execute always share the same subject.
     */
    private val cancelSubject = PublishSubject.create<Boolean>()



    /**
     * Lets the task fetch its dependencies from the Context it receives.
     */
    interface DaggerEntryPoint {
        val notificationCenter: DownloadNotificationCenter
        val userAgentProvider: UserAgentProvider
    }

    /**
     * Each error pairs a string resource with a numeric code from 1 to 4.
     */
    enum class DownloadingErrors(val textRes: Int, val code: Int) {
        NO_SPACE(R.string.error_nospace, 1),
        NO_SUCH_FILE_IN_CLOUD(R.string.error_download_filenotfound, 2),
        UNKNOWN_ERROR(R.string.error_operation_error_full, 3),
        UNKNOWN_ERROR_WITH_RETRY(R.string.error_operation_error_connection, 4)
    }

    companion object {
        /**
         * The cause of a DownloadingException is unwrapped first. For example, a
         * DownloadingException wrapping a NoSpaceException gives false, while a plain IOException
         * gives true.
         */
        private fun isRetryable(error: Throwable): Boolean {
            return when (val unwraped: Throwable = if (error is DownloadingException) {
                error.cause ?: error
            } else {
                error
            }) {
                is NoSpaceException, is FileNotFoundException, is BrokenFileException, is Android5NeedSDCardAccessException -> false
                else -> true
            }
        }
    }



}
