/*
 * A store contract that is both Middleware and StateStore over one State. It also fixes the
 * action, task id, task, patch and event types, with Task bound to Id.
 */
package app.mvi2

import com.vk.mvi.MviAction
import com.vk.mvi.MviEvent
import com.vk.mvi.MviPatch
import com.vk.mvi.MviState
import com.vk.mvi.Task as Task2
import com.vk.mvi.TaskId
import app.mvi.middleware.Middleware

interface FullStore<
        State : MviState,
        Action : MviAction,
        Id : TaskId,
        Task : Task2<Id>,
        Patch : MviPatch,
        Event : MviEvent,
        > : Middleware<State>, StateStore<State>
