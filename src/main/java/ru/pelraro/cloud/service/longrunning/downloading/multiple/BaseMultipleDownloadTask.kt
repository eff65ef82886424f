/*
 * Base for a long-running task that downloads several files at once. execute builds a downloader
 * through the subclass hook, keeps it and the arguments in fields, and returns the downloader's
 * progress stream on the IO scheduler. Later callbacks reuse that stored state, so
 * onProgressChanged and toErrorProgress only see it after execute has run. Subclasses supply the
 * downloader, the starting progress and the retry count put into failure events.
 */
package ru.pelraro.cloud.service.longrunning.downloading.multiple

import android.content.Context
import io.reactivex.Observable
import longtask.RetryPolicy
import longtask.TaskSerializer
import ru.pelraro.cloud.net.exceptions.NoSpaceException
import ru.pelraro.cloud.service.longrunning.ProgressEvent
import ru.pelraro.cloud.service.longrunning.TaskSaver
import ru.pelraro.cloud.service.longrunning.TypedTask
import ru.pelraro.cloud.service.notifications.NotificationContainer
import ru.pelraro.cloud.utils.RxSchedulers

abstract class BaseMultipleDownloadTask<Arguments : TaskSerializer>(override val id: String) :
    TypedTask<Arguments, MultipleDownloadProgress> {

    private var downloader: BaseMultipleFileDownloader? = null
    private var arguments: Arguments? = null

    override fun execute(
        context: Context,
        arguments: Arguments,
        lastProgress: ProgressEvent?,
        started: Long?
    ): Observable<MultipleDownloadProgress> {
        val localDownloader = createDownloader(context, arguments)
        this.downloader = localDownloader
        this.arguments = arguments
        // A saved event that is not a MultipleDownloadProgress makes this cast throw
        // ClassCastException; null passes through as null.
        return localDownloader.download(lastProgress as MultipleDownloadProgress?, started)
            .subscribeOn(RxSchedulers.io())
            .doOnNext { progress -> logger.logDebug("emitted state: $progress") }
    }

    protected abstract fun createDownloader(context: Context, arguments: Arguments): BaseMultipleFileDownloader

    override fun cancel() {
        super.cancel()
    }

    // Running out of space is not retried
    override val schedule: RetryPolicy = RetryPolicy.LimitedRetryPolicy(10) { it !is NoSpaceException }
    /**
     * Every progress maps to null, so no notification is built for this task.
     */
    override val notificationFactory: (Context, MultipleDownloadProgress) -> NotificationContainer? =
        { ctx, progress -> null }

    override fun onStopped() {
        super.onStopped()
    }

    override fun onProgressChanged(lastProgress: TaskSaver.ProgressRecord<out ProgressEvent>) {
        // Passes the record to the downloader's cleanup; does nothing before execute has created a
        // downloader.
        @Suppress("UNCHECKED_CAST")
        lastProgress?.let { downloader?.cleanupOnStop(it as TaskSaver.ProgressRecord<MultipleDownloadProgress>) }
    }

    /**
     * The retry count comes from the arguments kept by execute, so getRetryCount receives null
     * before then; a Throwable that is not an Exception is stored as null.
     */
    override fun toErrorProgress(e: Throwable): MultipleDownloadProgress =
        MultipleDownloadProgress.Fail(getRetryCount(arguments), e as? Exception)

    override fun initialProgress(arguments: Arguments): MultipleDownloadProgress {
        return createProgress(arguments, id)
    }

    abstract fun getRetryCount(args: Arguments?): Int

    protected abstract fun createProgress(
        arguments: TaskSerializer,
        id: String
    ): MultipleDownloadProgress

    private val logger = TaggedLogger("longrunning_multiple", true)
}
