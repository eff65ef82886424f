/*
 * Runs an action that yields a Flow of TaskState and mirrors it as ActionState in a StateFlow for
 * observers. start stores the action and launches it on the given scope and dispatcher. retry
 * re-runs the stored action after a retryable failure. prepare, cancel and dismiss all go through
 * reset, which stops the job, drops the action and sets the new state.
 */
package team.vk.cloud.dialogx.ui.presentation.action

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import upload.state.TaskState

class ProgressActionRunner(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
) {

    sealed interface ActionState {
        data object Preparing : ActionState
        data class Progress(val current: Long, val total: Long, val itemName: String?) : ActionState
        data object Success : ActionState
        data class Failed(val error: Throwable, val canRetry: Boolean) : ActionState
        data object Cancelled : ActionState
        data object Dismissed : ActionState
    }

    private val _state = MutableStateFlow<ActionState>(ActionState.Preparing)

    val state: StateFlow<ActionState> = _state.asStateFlow()

    /**
     * Kept after a run ends so retry can invoke it again; only reset clears it.
     */
    @Volatile
    private var pendingAction: (() -> Flow<TaskState>)? = null

    @Volatile
    private var runningJob: Job? = null

    fun start(action: () -> Flow<TaskState>) {
        // runningJob is never cleared when a run completes, so start is ignored after any run
        // until prepare resets the runner.
        if (_state.value is ActionState.Preparing && runningJob == null) {
            pendingAction = action
            launch()
        }
    }

    fun prepare() {
        reset(ActionState.Preparing)
    }

    fun retry() {
        val currentState = _state.value
        if (currentState is ActionState.Failed && currentState.canRetry) {
            launch()
        }
    }

    fun cancel() {
        reset(ActionState.Cancelled)
    }

    fun dismiss() {
        reset(ActionState.Dismissed)
    }

    private fun launch() {
        val action = pendingAction ?: return
        // A finished job is not active, so retry after a failure passes this check and relaunches.
        if (runningJob?.isActive == true) return

        runningJob = scope.launch(dispatcher) {
            _state.value = ActionState.Preparing
            // Only the first terminal event counts; progress after it is ignored.
            var terminal: TaskState.Finished? = null

            // An upstream exception becomes a retryable Failed event, so it ends the run like any
            // other terminal event.
            action()
                .catch { throwable ->
                    emit(TaskState.Failed(throwable, retryable = true))
                }
                .collect { taskState ->
                    when (taskState) {
                        is TaskState.Progress -> {
                            if (terminal == null) {
                                _state.value = ActionState.Progress(
                                    current = taskState.current,
                                    total = taskState.total,
                                    itemName = taskState.itemName,
                                )
                            }
                        }

                        is TaskState.Finished -> {
                            if (terminal == null) {
                                terminal = taskState
                            }
                        }
                    }
                }

            // If the flow completes without a Finished event, the run is reported as a retryable
            // failure.
            val result = terminal ?: TaskState.Failed(
                error = IllegalStateException("Progress action completed without terminal event"),
                retryable = true,
            )
            // If reset cancelled this job, this throws, so a late result cannot overwrite the
            // state reset set.
            ensureActive()
            _state.value = when (result) {
                TaskState.Success -> ActionState.Success
                is TaskState.Failed -> ActionState.Failed(result.error, result.retryable)
            }
        }
    }

    private fun reset(state: ActionState) {
        // The job is cancelled before the state is written, so its final result cannot replace the
        // new state.
        runningJob?.cancel()
        runningJob = null
        pendingAction = null
        _state.value = state
    }
}
