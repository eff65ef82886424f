/*
 * Wraps an actor so that each dispatched action reaches process only when the actor's accepts
 * returns true. init and clear are forwarded to the actor unchanged.
 */
package app.actor

import com.vk.mvi.Cancellable
import com.vk.mvi.MviAction
import com.vk.mvi.MviEvent
import com.vk.mvi.MviPatch
import com.vk.mvi.MviState
import com.vk.mvi.MviTask
import com.vk.mvi.MviTaskId

class ActorDispatcher<State : MviState, Action : MviAction, TaskId : MviTaskId, Task : MviTask<TaskId>, Patch : MviPatch, Event : MviEvent>(
    private val actor: Actor<State, Action, TaskId, Task, Patch, Event>
) : Cancellable {
    fun init() = actor.init()
    fun dispatch(action: Action) {
        // A rejected action is dropped silently, with no event or error.
        if (actor.accepts(action)) actor.process(action)
    }
    override fun clear() = actor.clear()
}
