/*
 * The outward side an actor works through: read state, run tasks, apply patches to obtain the new
 * state, and publish events.
 */
package app.actor

import com.vk.mvi.MviEvent
import com.vk.mvi.MviPatch
import com.vk.mvi.MviState
import com.vk.mvi.MviTask
import com.vk.mvi.MviTaskId

interface Gateway<State : MviState, TaskId : MviTaskId, Task : MviTask<TaskId>, Patch : MviPatch, Event : MviEvent> {
    fun getState(): State
    fun execute(task: Task)
    fun apply(patch: Patch): State
    fun publish(event: Event)
}
