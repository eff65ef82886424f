/*
 * Turns a TaskRecipe into an MviStore. The companion object is the default implementation. It asks
 * the recipe for each of its five factories and hands them, along with the runtime factory, to
 * MviStoreImpl. When settings are omitted, the MviRuntimeFactory companion is used, which yields a
 * DefaultMviRuntime.
 */
package com.vk.mvi

interface MviStoreFactory {

    fun <
            State : MviState,
            Action : MviAction,
            TaskId : com.vk.mvi.TaskId,
            Task : com.vk.mvi.Task<TaskId>,
            Patch : MviPatch,
            Event : MviEvent
    > create(
        recipe: TaskRecipe<State, Action, TaskId, Task, Patch, Event>,
        settings: MviRuntimeFactory = MviRuntimeFactory
    ): MviStore<State, Action, Event>

    companion object : MviStoreFactory {
        override fun <
                State : MviState,
                Action : MviAction,
                TaskId : com.vk.mvi.TaskId,
                Task : com.vk.mvi.Task<TaskId>,
                Patch : MviPatch,
                Event : MviEvent
        > create(
            recipe: TaskRecipe<State, Action, TaskId, Task, Patch, Event>,
            settings: MviRuntimeFactory
        ): MviStore<State, Action, Event> {
            // Each recipe factory method is called once per create call, so every store gets the
            // factories from that call.
            return MviStoreImpl(
                mvsFactory = recipe.mvsFactory(),
                middlewareFactory = recipe.middlewareFactory(),
                tasksFactory = recipe.tasksFactory(),
                taskExecutorFactory = recipe.taskExecutorFactory(),
                bootstrapperFactory = recipe.bootstrapperFactory(),
                settings = settings
            )
        }
    }
}
