/*
 * Contract for an action-handling actor: init runs once before use, accepts filters actions,
 * process handles admitted ones, and clear cancels.
 */
package app.actor

import com.vk.mvi.Cancellable
import com.vk.mvi.MviAction
import com.vk.mvi.MviEvent
import com.vk.mvi.MviPatch
import com.vk.mvi.MviState
import com.vk.mvi.MviTask
import com.vk.mvi.MviTaskId

interface Actor<State : MviState, Action : MviAction, TaskId : MviTaskId, Task : MviTask<TaskId>, Patch : MviPatch, Event : MviEvent>
    : Cancellable {
    fun init() {}
    fun process(action: Action)
    /**
     * The default admits every action.
     */
    fun accepts(action: Action): Boolean = true
}
