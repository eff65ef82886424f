/*
 * Walks middleware trees in which groups nest other middlewares and handlers are the leaves.
 */
package app.mvi.middleware

import com.vk.mvi.MviAction
import com.vk.mvi.MviEvent
import com.vk.mvi.MviPatch
import com.vk.mvi.MviState
import com.vk.mvi.Task as Task2

/**
 * Returns true for a handler, or for a group that holds a handler at any depth; an empty group or
 * a plain middleware gives false.
 */
fun <State : MviState> Middleware<State>.containsHandler(): Boolean {
    when (this) {
        is MiddlewareGroup<State> -> {
            return middlewares.any {
                it.containsHandler()
            }
        }
        is MiddlewareHandler<*, *, *, *, *, *> -> {
            return true
        }
        else -> return false
    }


}


fun <
    State : MviState,
    Action : MviAction,
    TaskId : com.vk.mvi.TaskId,
    Task : Task2<TaskId>,
    Patch : MviPatch,
    Event : MviEvent,
    > Middleware<State>.forEachHandler(
    block: (MiddlewareHandler<State, Action, TaskId, Task, Patch, Event>) -> Unit
) {
    // Visits depth-first in list order; a group that is also a handler is visited after its
    // children.
    if (this is MiddlewareGroup) {
        middlewares.forEach {
            it.forEachHandler(block)
        }
    }
    (this as? MiddlewareHandler<State, Action, TaskId, Task, Patch, Event>)?.let(block)
}
