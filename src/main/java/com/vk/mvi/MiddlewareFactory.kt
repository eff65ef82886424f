/*
 * Declares a factory, also usable as a lambda, that builds a Middleware over State from a
 * middleware Gateway typed with all six MVI parameters.
 */
package com.vk.mvi

import app.mvi.middleware.Gateway

interface MiddlewareFactory<
        State : MviState,
        Action : MviAction,
        TaskId : com.vk.mvi.TaskId,
        Task : com.vk.mvi.Task<TaskId>,
        Patch : MviPatch,
        Event : MviEvent,
        Middleware : app.mvi.middleware.Middleware<State>
        > : (Gateway<State, Action, TaskId, Task, Patch, Event>) -> Middleware {
    fun create(
        gateway: Gateway<State, Action, TaskId, Task, Patch, Event>
    ): Middleware
}
