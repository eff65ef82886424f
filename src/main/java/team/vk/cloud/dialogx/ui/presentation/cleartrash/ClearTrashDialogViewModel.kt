/*
 * Runs a confirm dialog for clearing the trash, with retry and failure reporting. Start stores the
 * request, and Confirm passes it to the stream request handler through a one-action runner. Retry
 * goes to the runner, and Report hands a failed run's error back to the handler. Dismiss is
 * forwarded only while the runner is idle or failed, and OutcomeDelivered drops the request and
 * resets the runner. The runner's StateFlow is exposed for the UI.
 */
package team.vk.cloud.dialogx.ui.presentation.cleartrash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import app.network4.StreamRequestHandler
import rename.DialogActionRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.dialogx.ui.presentation.action.OneActionRunner

/**
 * Holds the pending clear-trash request and runs it through [OneActionRunner] on confirm,
 * with retry and failure reporting.
 */
class ClearTrashDialogViewModel @Inject constructor(
    private val action: StreamRequestHandler,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    @Volatile
    private var pendingRequest: DialogActionRequest? = null

    private val actionRunner = OneActionRunner(
        scope = viewModelScope,
        dispatcher = dispatcher,
    )

    val onEvent: (ClearTrashEvent) -> Unit by lazy {
        eventHandler(dispatcher) { event: ClearTrashEvent ->
            when (event) {
                is ClearTrashEvent.Start -> onStart(event.request)

                ClearTrashEvent.Confirm -> {
                    // Confirm with no stored request returns without starting the action.
                    val request = pendingRequest ?: return@eventHandler
                    actionRunner.run { action.handle(request) }
                }

                ClearTrashEvent.Retry -> {
                    // Unlike Confirm, Retry does not check pendingRequest. It calls the runner
                    // whatever the current session is.
                    actionRunner.retry()
                }

                ClearTrashEvent.Report -> {
                    // Report reads the runner's current state, so it acts only while the last run
                    // is in Failed.
                    val failed = actionRunner.state.value as? OneActionRunner.RunState.Failed
                    // The error is passed to fail only when the handler judges it retryable. Other
                    // failures, and any state other than Failed, are ignored.
                    if (failed != null && action.shouldRetry(failed.error)) {
                        action.fail(failed.error)
                    }
                }

                ClearTrashEvent.Dismiss -> {
                    // Dismiss before Start is a no-op.
                    // Dismiss is only acted on while idle or failed.
                    if (pendingRequest == null) return@eventHandler

                    // Running, Success and Dismissed are skipped, so a dismiss is not forwarded
                    // during or after a finished action.
                    when (actionRunner.state.value) {
                        OneActionRunner.RunState.Idle,
                        is OneActionRunner.RunState.Failed,
                            -> actionRunner.dismiss()

                        OneActionRunner.RunState.Running,
                        OneActionRunner.RunState.Success,
                        OneActionRunner.RunState.Dismissed,
                            -> Unit
                    }
                }

                ClearTrashEvent.OutcomeDelivered -> {
                    pendingRequest = null
                    actionRunner.reset()
                }
            }
        }
    }

    private fun onStart(request: DialogActionRequest) {
        // An equal request keeps the current runner state, so repeating Start does not reset a
        // running or failed action.
        if (request == pendingRequest) return
        pendingRequest = request
        actionRunner.reset()
    }

    val state: StateFlow<OneActionRunner.RunState>
        get() = actionRunner.state

    /**
     * Lets the UI ask the same handler check that Report uses, for example to decide whether to
     * show retry.
     */
    fun isRetryable(error: Throwable): Boolean =
        action.shouldRetry(error)
}
