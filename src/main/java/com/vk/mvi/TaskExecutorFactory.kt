/*
 * Declares a factory, also usable as a lambda, that builds an MviTaskExecutor from an
 * MviExecutorContext. The executor is typed by state, task id, task, patch and event.
 */
package com.vk.mvi

import com.vk.mvi.executor.MviExecutorContext
import com.vk.mvi.executor.MviTaskExecutor

interface TaskExecutorFactory<
        State : MviState,
        TaskId : com.vk.mvi.TaskId,
        Task : com.vk.mvi.Task<TaskId>,
        Patch : MviPatch,
        Event : MviEvent,
        TaskExecutor : MviTaskExecutor<State, TaskId, Task, Task, *, Patch, Event>
> : (MviExecutorContext<State, TaskId, Task, Patch, Event>) -> TaskExecutor {
    fun create(
        gateway: MviExecutorContext<State, TaskId, Task, Patch, Event>
    ): TaskExecutor
}
