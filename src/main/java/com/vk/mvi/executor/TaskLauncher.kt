package com.vk.mvi.executor

import com.vk.mvi.Cancellable
import com.vk.mvi.MviEvent
import com.vk.mvi.MviPatch
import com.vk.mvi.MviState
import com.vk.mvi.MviTask

/**
 * Launches tasks through the configured [executor] and registers the resulting
 * executions in the executor's [TaskExecutionContext].
 *
 * @param State         The state type of the component.
 * @param TaskId        The task id type.
 * @param InTask        The task type to launch.
 * @param OutTask       The task type the executor hands out.
 * @param TaskExecution The execution type tracked by the executor.
 * @param executor      The executor that runs the tasks.
 */
class TaskLauncher<State : MviState, TaskId : com.vk.mvi.TaskId, InTask : MviTask<TaskId>, OutTask : MviTask<TaskId>, TaskExecution : com.vk.mvi.executor.TaskExecution, Patch : MviPatch, Event : MviEvent>(
    private val executor: MviTaskExecutor<State, TaskId, InTask, OutTask, TaskExecution, Patch, Event>
) : Cancellable {

    fun getTaskQueue() = executor.context

    /**
     * Launches [task] via the executor.
     *
     * @param task The task to run.
     * @return The execution handle, or `null` if the task is not executed.
     */
    fun runTask(task: InTask): com.vk.mvi.executor.TaskExecution? {
        // Refused tasks are neither run nor registered.
        if (!executor.canExecute(task)) {
            return null
        }

        val scope = executor.context.getScope()
        val strategy = executor.getStrategy(task)
        // The strategy decides whether to start, queue or drop the task; null means nothing is
        // running now.
        val execution = with(strategy) { scope.execute(task) }
        if (execution != null) {
            // Registers the execution under the task id so it can be found and torn down later.
            @Suppress("UNCHECKED_CAST")
            (executor.context as TaskExecutionContext<TaskId, InTask, com.vk.mvi.executor.TaskExecution>)
                .putExecution(task.id, execution)
            // The execution is returned after being registered, so a caller holding it can look it
            // up by task id.
            return execution
        }

        return null
    }

    override fun clear() {
        // Queues and in-flight executions are dropped before the executor itself is cleared.
        getTaskQueue().reset()
        this.executor.clear()
    }

    fun init() {
        executor.init()
    }
}
