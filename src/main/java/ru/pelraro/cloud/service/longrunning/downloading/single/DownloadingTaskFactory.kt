/*
 * Creates downloading tasks and exposes their progress as RxJava streams, using a task saver for
 * stored records and a task publisher for live ones. observeProgress loads the stored records for
 * a task id. Depending on the first record's status, it emits that one record, nothing, or the
 * stored records followed by live updates. createTask wraps a new DownloadingTask in a work item
 * under a random UUID. Nothing is stored or queued until the item's execute saves the arguments,
 * publishes the initial progress and enqueues work; cancel and onProgressChanged both undo that.
 */
package ru.pelraro.cloud.service.longrunning.downloading.single

import android.content.Context
import io.reactivex.Observable
import io.reactivex.Single
import longtask.RetryPolicy
import ru.pelraro.cloud.service.longrunning.LongRunningTask
import ru.pelraro.cloud.service.longrunning.ProgressEvent
import ru.pelraro.cloud.service.longrunning.TaskManager
import ru.pelraro.cloud.service.longrunning.TaskManagerWork
import ru.pelraro.cloud.service.longrunning.TaskPublisher
import ru.pelraro.cloud.service.longrunning.TaskSaver
import ru.pelraro.cloud.service.longrunning.TypedTask
import ru.pelraro.cloud.service.notifications.NotificationContainer
import java.util.Date
import java.util.UUID

object DownloadingTaskFactory {

    /**
     * The returned stream carries only records whose progress is non-null, cast to
     * DownloadingProgress.
     */
    fun observeProgress(context: Context, taskId: String): Observable<DownloadingProgress> {
        val manager = TaskManager.getInstance(context)
        val records: Observable<TaskSaver.ProgressRecord<DownloadingProgress>> = run {
            // A failure while loading is turned into an error stream, so callers see it through
            // subscribe rather than as a thrown exception.
            val saved = try {
                manager.getSaver().loadProgressRecords(DownloadingTask::class.java, taskId, true, null)
                    .map { it as TaskSaver.ProgressRecord<DownloadingProgress> }
            } catch (e: Throwable) {
                return@run Observable.error(e)
            }
            when {
                // Only the first record's status is checked. If it is ENDED or CANCELED, just that
                // record is emitted and the rest are dropped. With no records, firstOrNull gives
                // null, which the list does not contain, so the empty case below applies.
                listOf(TaskSaver.Status.ENDED, TaskSaver.Status.CANCELED).contains(saved.firstOrNull()?.status) -> {
                    manager.log.logDebug("get end db ${DownloadingTask::class.java.name}")
                    Observable.just(saved.first())
                }
                // No stored records means the stream completes without emitting anything.
                saved.isEmpty() -> {
                    manager.log.logDebug("no in db ${DownloadingTask::class.java.name}")
                    Observable.empty()
                }
                else -> {
                    // the task is still running: replay the stored records, then follow live updates
                    val updates = TaskPublisher.watchProgress(DownloadingTask::class.java, DownloadingProgress::class.java, taskId)
                        .map { it as TaskSaver.ProgressRecord<DownloadingProgress> }
                    manager.log.logDebug("not ended in db ${DownloadingTask::class.java.name}")
                    // Merge finishes only after both sources finish, so the completion log depends
                    // on the live updates ending.
                    Observable.merge(Observable.fromIterable(listOf(Observable.fromIterable(saved), updates)))
                        .doOnComplete { manager.log.logDebug("complete connection ${DownloadingTask::class.java.name}") }
                }
            }
        }
        return records
            .filter { it.progress != null }
            .map { it.progress as DownloadingProgress }
    }

    fun createTask(context: Context): Single<LongRunningTask<DownloadingArguments, DownloadingProgress>> {
        val manager = TaskManager.getInstance(context)
        // The same id keys the task in the saver, the publisher and the work manager.
        val id = UUID.randomUUID().toString()
        // Takes the first constructor that reflection returns and passes the id as its single
        // argument.
        val task = DownloadingTask::class.java.constructors.first().newInstance(id) as DownloadingTask
        // The task is only wrapped here; saving and queueing wait until execute is called.
        return Single.just(DownloadingWorkItem(task, id, manager))
    }

    private class DownloadingWorkItem(
        private val task: TypedTask<DownloadingArguments, DownloadingProgress>,
        private val taskId: String,
        private val manager: TaskManager
    ) : LongRunningTask<DownloadingArguments, DownloadingProgress> {

        override val id: String
            get() = taskId
        override val schedule: RetryPolicy
            get() = task.schedule
        override val notificationFactory: ((context: Context, progress: DownloadingProgress) -> NotificationContainer?)?
            get() = task.notificationFactory

        private var lastArguments: DownloadingArguments? = null
        override fun execute(
            context: Context,
            arguments: DownloadingArguments,
            lastProgress: ProgressEvent?,
            started: Long?
        ): Observable<DownloadingProgress> {
            // The order matters: arguments are saved first, then initial progress is published
            // with the given start time or the current time. Existing work for the id is removed
            // before new work is enqueued. Any exception here is returned as an error stream.
            try {
                manager.getSaver().saveArguments(DownloadingTask::class.java, id, arguments)
                lastArguments = arguments
                task.initialProgress(arguments)
                    .publish(manager.getSaver(), task, id, started ?: Date().time)
                TaskManagerWork.apply {
                    remove(manager.workManager, DownloadingTask::class.java, id)
                }
                manager.log.logDebug("enqueue ${task::class.java.name} id $id with args $arguments")
                TaskManagerWork.apply {
                    enqueue(manager.workManager, id)
                }
            } catch (e: Throwable) {
                return Observable.error(e)
            }

            // Each live record's progress is force-unwrapped, so a record without progress ends
            // this stream with an error.
            val updates = TaskPublisher.watchProgress(DownloadingTask::class.java, DownloadingProgress::class.java, id)
                .map { it as TaskSaver.ProgressRecord<DownloadingProgress> }
                .map { it.progress!! }

            val startProgress = task.initialProgress(arguments)
            val startNotification = task.notificationFactory?.invoke(context, startProgress)

            // Subscribers first get the freshly computed initial progress, then live updates as
            // they are published.
            return updates
                .startWith(startProgress)
                .doOnNext { manager.log.logDebug("event ${task::class.java.name} id $id = $it") }

        }

        override fun initialProgress(arguments: DownloadingArguments): DownloadingProgress {
            return task.initialProgress(arguments)
        }

        override fun toErrorProgress(e: Throwable): DownloadingProgress {
            return task.toErrorProgress(e)
        }

        /**
         * Cancelling and a progress change both remove the saved task and cancel its queued work.
         */
        override fun cancel() {
            deleteTask()
        }

        override fun onProgressChanged(lastProgress: TaskSaver.ProgressRecord<out ProgressEvent>) {
            deleteTask()
        }

        override fun onStopped() {
            task.onStopped()
        }

        private fun deleteTask() {
            manager.log.logDebug("deleting: $id")
            // A failure in the saver is logged and swallowed, so work cancellation below still
            // runs.
            try {
                manager.getSaver().cancelTask(task::class.java, id)
            } catch (e: Throwable) {
                manager.log.logDebug("deleting")
            }
            manager.log.logDebug("deleted: $id")
            TaskManagerWork.apply {
                cancel(manager.workManager, id)
            }
        }
    }
}
