package com.vk.mvi.executor

import com.vk.mvi.MviEvent
import com.vk.mvi.MviPatch
import com.vk.mvi.MviState
import com.vk.mvi.MviTask

/**
 * Executor base that delegates state, patch, event and out-task handling to
 * [gateway] and runs its tasks through a [TaskScheduler].
 */
abstract class AbstractMviExecutor<State : MviState, TaskId : com.vk.mvi.TaskId, InTask : MviTask<TaskId>, OutTask : MviTask<TaskId>, TaskExecution : com.vk.mvi.executor.TaskExecution, Patch : MviPatch, Event : MviEvent>(
    gateway: MviExecutorContext<State, TaskId, OutTask, Patch, Event>
) : MviTaskExecutor<State, TaskId, InTask, OutTask, TaskExecution, Patch, Event>,
    MviExecutorContext<State, TaskId, OutTask, Patch, Event> by gateway {

    /** Created on first use; lives for the executor's lifetime. */
    private val lazyExecutor by lazy { TaskScheduler(this) }

    /**
     * Each access returns the same lazily created scheduler.
     */
    override val context: TaskExecutionContext<TaskId, InTask, TaskExecution>
        get() = lazyExecutor

}
