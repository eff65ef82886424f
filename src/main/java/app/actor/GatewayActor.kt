/*
 * Base class for actors that are also their own gateway. Every Gateway method forwards to the
 * wrapped gateway, so subclasses only implement process and can call getState, execute, apply and
 * publish directly on themselves.
 */
package app.actor

import com.vk.mvi.MviAction
import com.vk.mvi.MviEvent
import com.vk.mvi.MviPatch
import com.vk.mvi.MviState
import com.vk.mvi.MviTask
import com.vk.mvi.MviTaskId

abstract class GatewayActor<State : MviState, Action : MviAction, TaskId : MviTaskId, Task : MviTask<TaskId>, Patch : MviPatch, Event : MviEvent>(
    private val gateway: Gateway<State, TaskId, Task, Patch, Event>
) : Actor<State, Action, TaskId, Task, Patch, Event>, Gateway<State, TaskId, Task, Patch, Event> {
    override fun getState(): State = gateway.getState()
    override fun execute(task: Task) = gateway.execute(task)
    override fun apply(patch: Patch): State = gateway.apply(patch)
    override fun publish(event: Event) = gateway.publish(event)
}
