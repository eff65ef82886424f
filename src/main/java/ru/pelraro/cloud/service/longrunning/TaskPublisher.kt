/*
 * Hot in-process bus for task progress. publishNext wraps each event, together with its task and
 * id, in a RUNNING ProgressRecord, and watchProgress gives subscribers a filtered view. Filters
 * run in a fixed order: task class, task id, a completion check, then progress class. Because of
 * that order, a watcher of one id ends on the first Unserializable event for that id, even when
 * that event is not of the requested progress class.
 */
package ru.pelraro.cloud.service.longrunning

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.pelraro.cloud.service.longrunning.downloading.multiple.TaggedLogger

object TaskPublisher {
    /**
     * Keeps no history: a subscriber only sees events published after it subscribes.
     */
    private val events = PublishSubject.create<PublishContainer>()
    private val log = TaggedLogger("longrunning_publisher", true)

    data class PublishContainer(
        val task: LongRunningTask<*, *>,
        val taskId: String,
        val progressRecord: TaskSaver.ProgressRecord<ProgressEvent>
    )

    /**
     * Every record is tagged RUNNING, whatever the event is. For example, a Fail event is still
     * published with status RUNNING.
     */
    fun publishNext(task: LongRunningTask<*, *>, taskId: String, progress: ProgressEvent) {
        log.logDebug("from publisher next $progress")
        events.onNext(
            PublishContainer(
                task = task,
                taskId = taskId,
                progressRecord = TaskSaver.ProgressRecord(
                    progress = progress,
                    status = TaskSaver.Status.RUNNING,
                    taskId = taskId
                )
            )
        )
    }

    fun watchProgress(
        taskClass: Class<out LongRunningTask<*, *>>,
        progressClass: Class<out ProgressEvent>,
        taskId: String?
    ): Observable<TaskSaver.ProgressRecord<ProgressEvent>> {
        return events
            .doOnNext { logNext(it) }
            .filter { container ->
                isTaskOfType(taskClass, container)
            }.doOnNext { logAfterInstance(it) }
            .filter { container ->
                matchesTaskId(taskId, container)
            }.doOnNext { logAfterJoin(it) }
            .takeWhile { container ->
                isCompletionAllowed(taskId, container)
            }
            .doOnNext { logAfterComplete(it)}
            .doOnComplete { logPublisherEnded(taskId)}
            .map { container ->
                unwrapProgress(container)
            }.filter { progress ->
                isProgressOfType(progressClass, progress)
            }
    }

    private fun unwrapProgress(container: PublishContainer): TaskSaver.ProgressRecord<ProgressEvent> {
        return container.progressRecord
    }

    /**
     * isInstance also accepts subclasses, so passing ProgressEvent::class.java lets every event
     * through.
     */
    private fun isProgressOfType(
        progressClass: Class<out ProgressEvent>,
        progress: TaskSaver.ProgressRecord<ProgressEvent>
    ) = progressClass.isInstance(progress.progress)

    private fun isTaskOfType(
        taskClass: Class<out LongRunningTask<*, *>>,
        container: PublishContainer
    ) = taskClass.isInstance(container.task)

    private fun logAfterInstance(it: PublishContainer) {
        log.logDebug("receive publisher afterinstance $it")
    }

    /**
     * A null taskId matches every id, so a watcher given only a task class sees all of that
     * class's instances.
     */
    private fun matchesTaskId(taskId: String?, container: PublishContainer) =
        taskId?.let { container.taskId == it } ?: true

    private fun logAfterJoin(it: PublishContainer) {
        log.logDebug("receive publisher afterjoin $it")
    }

    private fun logNext(it: PublishContainer) {
        log.logDebug("receive publisher next $it")
    }

    /**
     * Returns false only when a specific taskId is watched and the event is Unserializable.
     * takeWhile then drops that event and completes the stream. Watchers with a null taskId never
     * end here.
     */
    private fun isCompletionAllowed(taskId: String?, container: PublishContainer): Boolean {
        log.logDebug("receive publisher completion joinid = ${taskId}, not complete = ${container.progressRecord.progress !is ProgressEvent.Unserializable}")
        return taskId == null || container.progressRecord.progress !is ProgressEvent.Unserializable
    }

    private fun logAfterComplete(it: PublishContainer) {
        log.logDebug("receive publisher aftercomplete $it")
    }

    private fun logPublisherEnded(taskId: String?) {
        log.logDebug("receive publisher ended $taskId")
    }
}
