package com.vk.mvi.executor

import com.vk.mvi.MviTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingDeque

/**
 * Default [TaskExecutionContext] implementation. Tracks in-flight executions
 * by task id and by execution key, and queues tasks per [TaskId].
 */
class TaskScheduler<TaskId : com.vk.mvi.TaskId, Task : MviTask<TaskId>, TaskExecution : com.vk.mvi.executor.TaskExecution>(
    private val taskExecutor: MviTaskExecutor<*, TaskId, Task, *, TaskExecution, *, *>,
) : TaskExecutionContext<TaskId, Task, TaskExecution>() {

    /** The single [MviTaskExecutionScope] handed to the strategies; backed by this scheduler. */
    private val taskStore: MviTaskExecutionScope<TaskId, Task, TaskExecution> = Adapter()

    /**
     * One in-flight execution per task id; a later put for the same id overwrites it.
     */
    private val executionsByTask: MutableMap<TaskId, TaskExecution> = ConcurrentHashMap()
    /**
     * Maps execution key back to task id so remove(key) can find the queue to drain.
     */
    private val taskIdsById: MutableMap<Long, TaskId> = ConcurrentHashMap()
    private val executionsById: MutableMap<Long, TaskExecution> = ConcurrentHashMap()
    /**
     * Queues are created lazily per id and stay in the map when emptied.
     */
    private val queuedTasks: MutableMap<TaskId, LinkedBlockingDeque<Task>> = ConcurrentHashMap()

    /**
     * Always the same Adapter instance.
     */
    override fun getScope(): MviTaskExecutionScope<TaskId, Task, TaskExecution> = taskStore

    /**
     * Every mutateExecutions block reads the same three maps through this view.
     */
    private val indexView = IndexView()

    /** Runs [block] against the execution maps. */
    private fun <R> mutateExecutions(block: IndexView.() -> R): R = block(indexView)

    /**
     * Jumps the queue: this task runs before anything queued earlier for its id.
     */
    protected fun enqueueFirst(task: Task) {
        queuedTasks.getOrPut(task.id) { LinkedBlockingDeque() }.offerFirst(task)
    }

    protected fun enqueueLast(task: Task) {
        queuedTasks.getOrPut(task.id) { LinkedBlockingDeque() }.offerLast(task)
    }

    /**
     * Null when nothing was ever queued for the id or its queue is empty.
     */
    protected fun pollTask(id: TaskId): Task? = queuedTasks[id]?.pollFirst()

    /** Drops every queued task and cancels every in-flight execution. */
    override fun reset() {
        // Queues are cleared first so no queued task can be started for an execution being torn
        // down.
        mutateExecutions {
            clearQueues()
            // Cancels regardless of isCancellable, unlike remove and reclaimExecution.
            for (execution in executionsById.values) execution.cancel()
            executionsById.clear()
            executionsByTask.clear()
            taskIdsById.clear()
        }
    }

    /**
     * Unregisters the execution with key [id], cancels it if cancellable and
     * starts the next queued task of its task id.
     */
    override fun remove(id: Long) {
        // Both entries come out together so the key maps stay in step.
        val (removedExecution, taskId) = mutateExecutions {
            executionsById.remove(id) to taskIdsById.remove(id)
        }
        if (removedExecution != null && removedExecution.isCancellable) {
            removedExecution.cancel()
        }
        // An unknown key yields a null taskId, so nothing further happens.
        if (taskId != null) {
            mutateExecutions { executionsByTask.remove(taskId) }
            // At most one queued task starts per removal, so queued tasks for an id run one at a
            // time.
            val waiting = pollTask(taskId)
            if (waiting != null) {
                val execution = taskExecutor.startTask(waiting)
                // A null from startTask leaves the id with no execution; remaining queued tasks
                // wait for a later remove or reclaim.
                if (execution != null) {
                    putExecution(taskId, execution)
                }
            }
        }
    }

    /**
     * Writes all three indexes so lookup by key or by task id works afterwards.
     */
    override fun putExecution(id: TaskId, execution: TaskExecution) {
        mutateExecutions {
            taskIdsById[execution.key] = id
            executionsById[execution.key] = execution
            executionsByTask[id] = execution
        }
    }

    /**
     * Returns the execution for [id] untouched when it is not replaceable.
     * Otherwise unregisters it, cancels it if cancellable, starts the next
     * queued task for [id] and returns the unregistered execution.
     */
    fun reclaimExecution(id: TaskId): TaskExecution? {
        // A missing execution still falls through, so a queued task for the id can start.
        val removedExecution = mutateExecutions { executionsByTask[id] }
        if (removedExecution != null && !removedExecution.isReplaceable) {
            // A non-replaceable execution keeps running and the queue is left untouched.
            return removedExecution
        }
        mutateExecutions { executionsByTask.remove(id) }
        if (removedExecution != null && removedExecution.isCancellable) {
            removedExecution.cancel()
        }
        if (removedExecution != null) {
            val key = removedExecution.key
            mutateExecutions {
                // Drops the key indexes too; otherwise a later remove(key) would start another
                // queued task for this id.
                executionsById.remove(key)
                taskIdsById.remove(key)
            }
        }
        // Runs even when nothing was in flight, so calling this can start a queued task.
        val queued = pollTask(id)
        if (queued != null) {
            val execution = taskExecutor.startTask(queued)
            if (execution != null) {
                putExecution(id, execution)
            }
        }
        return removedExecution
    }

    /**
     * Drops every per-id queue without touching in-flight executions.
     */
    fun clearQueues() {
        queuedTasks.clear()
    }

    fun clearQueue(id: TaskId) {
        queuedTasks[id]?.clear()
    }

    /** Non-clearing lookup of the in-flight execution for [id]. */
    fun getExecution(id: TaskId): TaskExecution? = mutateExecutions { executionsByTask[id] }

    /** The execution maps handed to [mutateExecutions] blocks. */
    private inner class IndexView {
        val taskIdsById: MutableMap<Long, TaskId> = this@TaskScheduler.taskIdsById
        val executionsById: MutableMap<Long, TaskExecution> = this@TaskScheduler.executionsById
        val executionsByTask: MutableMap<TaskId, TaskExecution> = this@TaskScheduler.executionsByTask
    }

    /** Scope handed to the strategies; forwards each call to this [TaskScheduler]. */
    private inner class Adapter : MviTaskExecutionScope<TaskId, Task, TaskExecution> {

        /**
         * The Adapter methods ignore the receiver strategy; every strategy shares this scheduler's
         * state.
         */
        override fun MviTaskExecutionStrategy<TaskId>.findExecution(id: TaskId): TaskExecution? =
            this@TaskScheduler.getExecution(id)

        fun MviTaskExecutionStrategy<TaskId>.enqueueLast(task: Task) {
            this@TaskScheduler.enqueueLast(task)
        }

        override fun MviTaskExecutionStrategy<TaskId>.startTask(task: Task) = taskExecutor.startTask(task)

        /**
         * Strategies get the replace semantics: a non-replaceable execution comes back without
         * being removed.
         */
        override fun MviTaskExecutionStrategy<TaskId>.removeExecution(id: TaskId): TaskExecution? =
            this@TaskScheduler.reclaimExecution(id)

        /** Takes the task queued first for [id] off its queue. */
        override fun MviTaskExecutionStrategy<TaskId>.getTask(id: TaskId): Task? = this@TaskScheduler.pollTask(id)

        override fun MviTaskExecutionStrategy<TaskId>.cancelExecution(id: TaskId) {
            this@TaskScheduler.getExecution(id)?.cancel()
        }

        /** Takes this task off its id's queue; other tasks queued under the id stay. */
        override fun MviTaskExecutionStrategy<TaskId>.cancelTask(task: Task) {
            queuedTasks[task.id]?.remove(task)
        }

        /** Ends the in-flight execution of the task's id as [remove] does, so its next queued task starts. */
        override fun MviTaskExecutionStrategy<TaskId>.completeTask(task: Task) {
            this@TaskScheduler.getExecution(task.id)?.let { remove(it.key) }
        }

        fun MviTaskExecutionStrategy<TaskId>.enqueueFirst(task: Task) {
            this@TaskScheduler.enqueueFirst(task)
        }

        fun MviTaskExecutionStrategy<TaskId>.clearQueue(id: TaskId) {
            this@TaskScheduler.clearQueue(id)
        }
    }
}
