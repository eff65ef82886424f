/*
 * Glue between the multiple-download UI and the task framework. createArguments turns selected
 * cloud files and folders into task arguments. createTaskWrapper builds a wrapper whose execute
 * saves those arguments, publishes the initial progress and enqueues background work, then streams
 * the progress published for the same id. resumeDownload reattaches to an id later by replaying
 * stored progress records and, for a task not yet ended or canceled, following its live progress.
 * renderProgress maps each progress event onto the view callbacks.
 */
package ru.pelraro.cloud.service.longrunning.downloading.multiple

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Single
import longtask.RetryPolicy
import java.util.Date
import java.util.UUID
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.service.longrunning.LongRunningTask
import ru.pelraro.cloud.service.longrunning.ProgressEvent
import ru.pelraro.cloud.service.longrunning.TaskManager
import ru.pelraro.cloud.service.longrunning.TaskManagerWork
import ru.pelraro.cloud.service.longrunning.TaskPublisher
import ru.pelraro.cloud.service.longrunning.TaskSaver
import ru.pelraro.cloud.service.longrunning.TypedTask
import ru.pelraro.cloud.service.longrunning.downloading.FileDescriptor
import ru.pelraro.cloud.service.longrunning.downloading.FolderDescriptor
import ru.pelraro.cloud.service.notifications.NotificationContainer
import ru.pelraro.cloud.ui.dialogs.multipledownloaddialog.FileDownloadView
import functions.ThrowingAction

class MultipleDownloadRepository {

    /**
     * Both maps keep their keys; files become FileDescriptor values and folders keep only their
     * full path name.
     */
    fun createArguments(
        destinationFolder: String,
        ignoreInfected: Boolean,
        id: Int,
        filesToShare: HashMap<String, CloudFile>,
        foldersToShare: HashMap<String, CloudFolder>
    ): MultipleDownloadArguments =
        MultipleDownloadArguments(
            id,
            filesToShare.mapValues { FileDescriptor.invoke(it.value) },
            foldersToShare.mapValues { FolderDescriptor(it.value.fullPathName) },
            destinationFolder,
            ignoreInfected
        )

    /**
     * Only Progress, Succeed and Fail reach the view; any other progress type falls into the empty
     * branch and is ignored.
     */
    fun renderProgress(view: FileDownloadView, progress: MultipleDownloadProgress) {
        when (progress) {
            is MultipleDownloadProgress.Progress -> {
                // Reports file counts, the finished-plus-current progress sum divided by 100_000,
                // the total size and the file now downloading, whose path and file may be null.
                view.onFileProgress(
                    progress.readyFiles,
                    progress.totalFilesNumber,
                    (progress.downloadedFilesProgress + progress.overalProgressForFile) / 100_000,
                    progress.totalSize,
                    progress.downloadingInfo?.cloudFilePath,
                    progress.downloadingInfo?.cloudFile
                )

                // Also reports the current file's own progress, keyed by its cloud path.
                view.onDownloadingProgress(
                    progress.downloadingInfo?.cloudFilePath,
                    progress.localProgressForFile
                )
            }

            is MultipleDownloadProgress.Succeed ->
                view.onDownloadCompleted(
                    progress.operationId,
                    progress.successfullyDownloaded.map { it.fileInfo },
                    progress.downloadFail.map { it.fileInfo }
                )

            is MultipleDownloadProgress.Fail ->
                if (progress.e is BaseMultipleFileDownloader.AllTaskFailedException) {
                    // When every subtask failed, shows the last recorded cause, or the aggregate
                    // exception itself if its cause list is empty.
                    view.onDownloadError(
                        progress.operationId,
                        (progress.e as BaseMultipleFileDownloader.AllTaskFailedException).causes.lastOrNull()
                            ?: progress.e
                    )
                } else {
                    view.onDownloadError(progress.operationId, progress.e)
                }

            else -> {}
        }
    }

    /**
     * The task and its wrapper are built right away; the Single only hands over the finished
     * wrapper. Each call uses a fresh random UUID as the task id.
     */
    fun createTaskWrapper(context: Context): Single<LongRunningTask<MultipleDownloadArguments, MultipleDownloadProgress>> {
        val taskFactory = TaskManager.getInstance(context)
        val id = UUID.randomUUID().toString()
        // Calls the first constructor reflection returns with the id as its only argument; if that
        // constructor takes other parameters, newInstance throws.
        val task = MultipleDownloadTask::class.java.constructors.first().newInstance(id)
            as MultipleDownloadTask

        return Single.just(
            MultipleDownloadTaskWrapper(task, id, taskFactory)
        )
    }

    /**
     * Returns an empty stream when nothing is stored for taskId, a single event when the first
     * stored record is ENDED or CANCELED, and otherwise every stored event followed by live ones.
     */
    fun resumeDownload(
        context: Context,
        taskId: String
    ): Observable<MultipleDownloadProgress> {
        val taskFactory = TaskManager.getInstance(context)
        // In the live case, switchOnNext subscribes to the stored-record stream first; that stream
        // emits synchronously, so all stored records pass before the outer stream moves on to the
        // live watcher. The "not ended in db" line is logged when this chain is built, not when
        // live events arrive.
        val savedRecords: Observable<TaskSaver.ProgressRecord<MultipleDownloadProgress>> = run {
            // Loading happens when resumeDownload is called, not on subscription; a failure is
            // returned as an error stream instead of being thrown to the caller.
            val savedProgress = try {
                @Suppress("UNCHECKED_CAST")
                taskFactory.getSaver().loadProgressRecords(
                    MultipleDownloadTask::class.java,
                    taskId,
                    true,
                    null
                )
                    .map { it as TaskSaver.ProgressRecord<MultipleDownloadProgress> }
            } catch (t: Throwable) {
                return@run Observable.error(t)
            }

            // Only the first stored record's status decides; with no records, null is not in the
            // list and the empty branch below applies.
            if (savedProgress.firstOrNull()?.status in listOf(
                    TaskSaver.Status.ENDED,
                    TaskSaver.Status.CANCELED
                )
            ) {
                taskFactory.log.logDebug("get end db ${MultipleDownloadTask::class.java.name}")
                Observable.just(savedProgress.first())
            } else if (savedProgress.isEmpty()) {
                taskFactory.log.logDebug("no in db ${MultipleDownloadTask::class.java.name}")
                Observable.empty()
            } else {
                // Stored records first, then the live progress of the running task
                Observable.switchOnNext(
                    Observable.fromIterable(
                        listOf(
                            Observable.fromIterable(savedProgress),
                            TaskPublisher.watchProgress(
                                MultipleDownloadTask::class.java,
                                MultipleDownloadProgress::class.java,
                                taskId
                            )
                                .map { it as TaskSaver.ProgressRecord<MultipleDownloadProgress> }
                                .also { taskFactory.log.logDebug("not ended in db ${MultipleDownloadTask::class.java.name}") }
                        )
                    )
                )
                    .doOnComplete(CompletionLogger(taskFactory))
            }
        }
        return savedRecords.map { it.progress }
    }

    /**
     * Logs once when the combined stored-and-live stream completes.
     */
    private class CompletionLogger(private val taskFactory: TaskManager) : ThrowingAction {
        override fun run() {
            taskFactory.log.logDebug("complete connection ${MultipleDownloadTask::class.java.name}")
        }
    }

    /**
     * Delegates retry policy, notifications and progress construction to the wrapped task, but
     * runs execution through the task manager: arguments and the first progress are persisted and
     * background work is enqueued under the same id.
     */
    private class MultipleDownloadTaskWrapper(
        private val task: TypedTask<MultipleDownloadArguments, MultipleDownloadProgress>,
        override val id: String,
        private val taskFactory: TaskManager
    ) : LongRunningTask<MultipleDownloadArguments, MultipleDownloadProgress> {

        override val schedule: RetryPolicy
            get() = task.schedule

        override val notificationFactory: ((Context, MultipleDownloadProgress) -> NotificationContainer?)?
            get() = task.notificationFactory

        override fun toErrorProgress(e: Throwable): MultipleDownloadProgress {
            return task.toErrorProgress(e)
        }

        override fun initialProgress(arguments: MultipleDownloadArguments): MultipleDownloadProgress {
            return task.initialProgress(arguments)
        }

        private var arguments: MultipleDownloadArguments? = null

        override fun execute(
            context: Context,
            arguments: MultipleDownloadArguments,
            lastProgress: ProgressEvent?,
            started: Long?
        ): Observable<MultipleDownloadProgress> {
            try {
                // Saving the arguments and publishing the initial progress both happen before
                // enqueueing, so stored state for this id exists by the time the work is queued.
                taskFactory.getSaver().saveArguments(MultipleDownloadTask::class.java, id, arguments)
                this.arguments = arguments
                // The start time falls back to the current time when the caller gave none.
                task.initialProgress(arguments)
                    .publish(taskFactory.getSaver(), task, id, started ?: Date().time)

                TaskManagerWork.remove(taskFactory.workManager, MultipleDownloadTask::class.java, id)
                taskFactory.log.logDebug("enqueue ${task.javaClass.name} id $id with args $arguments")
                TaskManagerWork.enqueue(taskFactory.workManager, id)
            } catch (t: Throwable) {
                // Any failure while saving or enqueueing comes back as an error stream, and no
                // progress watching starts.
                return Observable.error(t)
            }

            // The stream starts with a freshly built initial progress, then follows records
            // published for this id; a record with null progress throws at the !! and ends the
            // stream with an error.
            @Suppress("UNCHECKED_CAST")
            return TaskPublisher.watchProgress(
                MultipleDownloadTask::class.java,
                MultipleDownloadProgress::class.java,
                id
            ).map { it as TaskSaver.ProgressRecord<MultipleDownloadProgress> }
                .map { it.progress!! }
                .startWith(
                    task.initialProgress(arguments).also {
                        // The notification is built for the first event only, and its result is
                        // discarded.
                        task.notificationFactory?.invoke(context, it)
                    }
                )
                .doOnNext(EventLogger(taskFactory, task, this))
        }

        /**
         * Cancel and progress-change callbacks both go through deleteTask.
         */
        override fun cancel() {
            deleteTask()
        }

        override fun onStopped() {
            task.onStopped()
        }

        override fun onProgressChanged(lastProgress: TaskSaver.ProgressRecord<out ProgressEvent>) {
            deleteTask()
        }

        /**
         * Cancels the saved task, logging and swallowing any failure, then cancels the queued work
         * for this id, so work cancellation still runs when the saver throws.
         */
        fun deleteTask() {
            taskFactory.log.logDebug("deleting: $id")
            try {
                taskFactory.getSaver().cancelTask(task.javaClass, id)
            } catch (t: Throwable) {
                taskFactory.log.logDebug("deleting")
            }
            taskFactory.log.logDebug("deleted: $id")
            TaskManagerWork.cancel(taskFactory.workManager, id)
        }

        /**
         * Passed to doOnNext to log each emitted event with the task class and the wrapper id.
         */
        private class EventLogger(
            private val taskFactory: TaskManager,
            private val task: TypedTask<MultipleDownloadArguments, MultipleDownloadProgress>,
            private val wrapper: MultipleDownloadTaskWrapper
        ) : Function1<ProgressEvent, Unit> {

            override fun invoke(event: ProgressEvent) {
                taskFactory.log.logDebug("event ${task.javaClass.name} id ${wrapper.id} = $event")
            }
        }
    }
}
