/*
 * Exposes the current state to middlewares; its six type parameters fix the types that all parts
 * of one store share.
 */
package app.mvi.middleware

import com.vk.mvi.MviAction
import com.vk.mvi.MviEvent
import com.vk.mvi.MviPatch
import com.vk.mvi.MviState
import com.vk.mvi.Task as Task2

interface Gateway<
    State : MviState,
    Action : MviAction,
    TaskId : com.vk.mvi.TaskId,
    Task : Task2<TaskId>,
    Patch : MviPatch,
    Event : MviEvent,
> {
    val state: State

}
