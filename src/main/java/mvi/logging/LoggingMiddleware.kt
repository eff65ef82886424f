/*
 * Writes one log line for each MVI patch, state, action, event and task that reaches this
 * middleware. Each handler passes the logger a lambda, so the message is formatted only if the
 * logger invokes it; the default NoOpLogger never does. Every line holds the item's class name and
 * its toString. When an initiator is given, the line also holds that middleware's class name.
 */
package mvi.logging

import app.mvi.middleware.Gateway
import app.mvi.middleware.Middleware
import app.mvi.middleware.MiddlewareHandler
import com.vk.mvi.MviAction
import com.vk.mvi.MviEvent
import com.vk.mvi.Task as MviExecutionTask
import com.vk.mvi.TaskId as MviExecutionTaskId
import com.vk.mvi.MviPatch
import com.vk.mvi.MviState

class LoggingMiddleware<State : MviState, Action : MviAction, TaskId : MviExecutionTaskId, Task : MviExecutionTask<TaskId>, Patch : MviPatch, Event : MviEvent>(
    private val tag: String,
    private val logger: MviLogger,
    override val gateway: Gateway<State, Action, TaskId, Task, Patch, Event>
) : MiddlewareHandler<State, Action, TaskId, Task, Patch, Event> {

    /**
     * Class names come from simpleName, which is null for anonymous classes and then prints as
     * null.
     */
    private fun Patch.patchMessage(initiator: Middleware<State>?) =
        "[apply patch] New MVI patch [${this::class.simpleName}] with data: $this ${initiator.initiatorSuffix()}"

    private fun State.stateMessage(initiator: Middleware<State>?) =
        "[apply state] New MVI state [${this::class.simpleName}] with data: $this ${initiator.initiatorSuffix()}"

    private fun Action.actionMessage(initiator: Middleware<State>?) =
        "[send action] New MVI action [${this::class.simpleName}] with data: $this ${initiator.initiatorSuffix()}"

    private fun Event.eventMessage(initiator: Middleware<State>?) =
        "[send event] New MVI event [${this::class.simpleName}] with data: $this ${initiator.initiatorSuffix()}"

    private fun Task.taskMessage(initiator: Middleware<State>?) =
        "[start ticket] New MVI execution task [${this::class.simpleName}] with data: $this ${initiator.initiatorSuffix()}"

    /**
     * A null initiator yields an empty string, so the message ends with the space before the
     * suffix; otherwise the suffix is "by middleware:" followed by the initiator's class name.
     */
    private fun Middleware<State>?.initiatorSuffix(): String {
        return this
            ?.let { "by middleware: ${it::class.simpleName}" }
            .orEmpty()
    }

    override fun handlePatch(patch: Patch, initiator: Middleware<State>?) {
        logger.log(tag) { patch.patchMessage(initiator) }
    }

    override fun handleState(state: State, initiator: Middleware<State>?) {
        logger.log(tag) { state.stateMessage(initiator) }
    }

    override fun handleAction(action: Action, initiator: Middleware<State>?) {
        logger.log(tag) { action.actionMessage(initiator) }
    }

    override fun handleEvent(event: Event, initiator: Middleware<State>?) {
        logger.log(tag) { event.eventMessage(initiator) }
    }

    override fun handleTask(task: Task, initiator: Middleware<State>?) {
        logger.log(tag) { task.taskMessage(initiator) }
    }
}
