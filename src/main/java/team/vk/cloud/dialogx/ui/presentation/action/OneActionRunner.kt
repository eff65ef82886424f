package team.vk.cloud.dialogx.ui.presentation.action

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import upload.state.TaskResult

/**
 * State-machine runner that wraps a single suspending action with a non-blocking
 * dialog lifecycle.
 *
 * The action runs on `dispatcher` within `scope`.
 *
 * State machine: [RunState.Idle] → [RunState.Running] → ([RunState.Success] |
 * [RunState.Failed]); a retryable failure may go back to Running via [retry];
 * [reset] and [dismiss] apply from any state.
 */
class OneActionRunner(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Lifecycle phase of the runner. Result states ([Success], [Failed])
     * persist until [retry], [dismiss] or [reset].
     */
    sealed interface RunState {
        /** No action has been captured yet; the runner is ready to accept one. */
        data object Idle : RunState
        /** The captured action is currently executing on [dispatcher]. */
        data object Running : RunState
        /** Action returned a successful result; remains until dismiss or reset. */
        data object Success : RunState
        /** Action threw or returned a failure; [error] and [canRetry] persist until dismiss or reset. */
        data class Failed(
            /** The throwable behind the failure. */
            val error: Throwable,
            /** True when [retry] may re-run the action. */
            val canRetry: Boolean
        ) : RunState
        /** State reached after [dismiss]. */
        data object Dismissed : RunState
    }

    private val _state = MutableStateFlow<RunState>(RunState.Idle)
    val state: StateFlow<RunState> = _state.asStateFlow()

    /**
     * Fields are written from caller threads and read inside launchRun, so visibility across
     * threads is kept.
     */
    @Volatile
    private var pendingAction: (suspend () -> TaskResult)? = null

    @Volatile
    private var runningJob: Job? = null

    /**
     * Captures [action] and starts the lifecycle immediately.
     * Ignored when not in [RunState.Idle].
     */
    fun run(action: suspend () -> TaskResult) {
        // Running, result and Dismissed states all reject a new action; only reset reopens the
        // runner.
        if (_state.value !is RunState.Idle) return
        pendingAction = action
        launchRun()
    }

    /**
     * Re-runs the captured action when state is [RunState.Failed] and the failure
     * is marked retryable. No-op otherwise.
     */
    fun retry() {
        // Only a Failed state can be retried, so Running, Success and Dismissed ignore the call.
        val failed = _state.value as? RunState.Failed ?: return
        if (!failed.canRetry) return
        launchRun()
    }

    /**
     * Transitions the runner to [RunState.Dismissed] from any state. After this
     * subsequent [run] calls are ignored until [reset].
     */
    fun dismiss() {
        cancelJob()
        _state.value = RunState.Dismissed
    }

    /**
     * Resets the runner back to [RunState.Idle] so a new action can be run.
     */
    fun reset() {
        cancelJob()
        _state.value = RunState.Idle
    }

    private fun cancelJob() {
        runningJob?.cancel()
        runningJob = null
        // Clearing the action means a later retry has nothing to re-run until run captures a new
        // one.
        pendingAction = null
    }

    private fun launchRun() {
        val action = pendingAction ?: return
        // An active job means a run is in flight; a second launch would race two results into the
        // same state.
        if (runningJob?.isActive == true) return
        _state.value = RunState.Running
        runningJob = scope.launch(dispatcher) {
            val result = runSafely(action)
            // A job cancelled by dismiss or reset stops here, so its late result never overwrites
            // the new state.
            ensureActive()
            val nextState = when (result) {
                TaskResult.Success -> RunState.Success
                is TaskResult.Failed -> RunState.Failed(
                    error = result.error,
                    canRetry = result.retryable
                )
            }
            // Only a still-running state is replaced; dismiss/reset in between wins.
            _state.compareAndSet(RunState.Running, nextState)
        }
    }

    /**
     * Cancellation raised inside the action is rethrown by ensureActive; only failures of a live
     * run become a retryable Failed result.
     */
    private suspend fun runSafely(action: suspend () -> TaskResult): TaskResult {
        return try {
            action()
        } catch (throwable: Throwable) {
            currentCoroutineContext().ensureActive()
            TaskResult.Failed(error = throwable, retryable = true)
        }
    }
}
