/*
 * Declares a factory that builds an Actor from a Gateway. It is also a function type, so any
 * instance can be passed as a plain lambda.
 */
package com.vk.mvi

import app.actor.Gateway

interface ActorFactory<
        State : MviState,
        Action : MviAction,
        TaskId : com.vk.mvi.TaskId,
        Task : com.vk.mvi.Task<TaskId>,
        Patch : MviPatch,
        Event : MviEvent,
        Actor : app.actor.Actor<State, Action, TaskId, Task, Patch, Event>
        > : (Gateway<State, TaskId, Task, Patch, Event>) -> Actor {
    fun create(
        gateway: Gateway<State, TaskId, Task, Patch, Event>
    ): Actor
}
