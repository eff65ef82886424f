/*
 * Declares the callbacks a middleware leaf receives for actions, events, state, tasks and patches.
 */
package app.mvi.middleware

import com.vk.mvi.MviAction
import com.vk.mvi.MviEvent
import com.vk.mvi.MviPatch
import com.vk.mvi.MviState
import com.vk.mvi.Task as Task2

interface MiddlewareHandler<
    State : MviState,
    Action : MviAction,
    TaskId : com.vk.mvi.TaskId,
    Task : Task2<TaskId>,
    Patch : MviPatch,
    Event : MviEvent,
    > : Middleware<State> {
    /**
     * initiator may be null. Only handleState has a default, an empty body, so an implementer may
     * ignore state updates but must handle the other four.
     */
    fun handleAction(action: Action, initiator: Middleware<State>?)
    fun handleEvent(event: Event, initiator: Middleware<State>?)
    fun handleState(state: State, initiator: Middleware<State>?) {}
    fun handleTask(task: Task, initiator: Middleware<State>?)
    fun handlePatch(patch: Patch, initiator: Middleware<State>?)
}
