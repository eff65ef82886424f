/*
 * Collects middlewares in the order they are added while a store is being built.
 */
package app.mvi.middleware

import com.vk.mvi.MviAction
import com.vk.mvi.MviEvent
import com.vk.mvi.MviPatch
import com.vk.mvi.MviState
import com.vk.mvi.Task as Task2

class MiddlewareChain<
    State : MviState,
    Action : MviAction,
    TaskId : com.vk.mvi.TaskId,
    Task : Task2<TaskId>,
    Patch : MviPatch,
    Event : MviEvent,
>(gateway: Gateway<State, Action, TaskId, Task, Patch, Event>) {
    private val mutableMiddlewares = mutableListOf<Middleware<State>>()
    /**
     * Returns the backing list itself, so a group built from this list also sees middlewares added
     * later.
     */
    val middlewares: List<Middleware<State>>
        get() = mutableMiddlewares

    /**
     * Returns its argument so the caller can keep a reference; adding the same instance twice
     * keeps both entries.
     */
    fun addMiddleware(middleware: Middleware<State>): Middleware<State> {
        mutableMiddlewares.add(middleware)
        return middleware
    }
}
