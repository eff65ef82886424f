/*
 * Builds middleware trees for a store: block registers middlewares on a fresh chain, and the
 * result is wrapped in one group that shares the gateway.
 */
package app.mvi.middleware

import com.vk.mvi.MiddlewareFactory
import com.vk.mvi.MviAction
import com.vk.mvi.MviEvent
import com.vk.mvi.MviPatch
import com.vk.mvi.MviState
import com.vk.mvi.Task as Task2

fun <
    State : MviState,
    Action : MviAction,
    TaskId : com.vk.mvi.TaskId,
    Task : Task2<TaskId>,
    Patch : MviPatch,
    Event : MviEvent,
> createStore(
    gateway: Gateway<State, Action, TaskId, Task, Patch, Event>,
    block: MiddlewareChain<State, Action, TaskId, Task, Patch, Event>.(Gateway<State, Action, TaskId, Task, Patch, Event>) -> Unit,
): MiddlewareGroup<State> {
    // block receives the chain as its receiver and the gateway as its argument. The group holds
    // the chain's own list, and init is not called here.
    val chain = MiddlewareChain(gateway)
    block(chain, gateway)
    return MiddlewareGroup(
        gateway = gateway,
        middlewares = chain.middlewares,
    )
}

fun <
    State : MviState,
    Action : MviAction,
    TaskId : com.vk.mvi.TaskId,
    Task : Task2<TaskId>,
    Patch : MviPatch,
    Event : MviEvent,
> createStoreBuilder(
    block: MiddlewareChain<State, Action, TaskId, Task, Patch, Event>.(Gateway<State, Action, TaskId, Task, Patch, Event>) -> Unit,
): MiddlewareFactory<State, Action, TaskId, Task, Patch, Event, MiddlewareGroup<State>> {
    // Each call to create or invoke builds a new chain and runs block again, so every gateway gets
    // its own middlewares.
    return object : MiddlewareFactory<State, Action, TaskId, Task, Patch, Event, MiddlewareGroup<State>> {
        override fun create(gateway: Gateway<State, Action, TaskId, Task, Patch, Event>): MiddlewareGroup<State> =
            createStore(gateway, block)

        override fun invoke(gateway: Gateway<State, Action, TaskId, Task, Patch, Event>): MiddlewareGroup<State> =
            create(gateway)
    }
}
