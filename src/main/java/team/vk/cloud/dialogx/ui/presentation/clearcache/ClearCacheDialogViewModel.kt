/*
 * Runs a confirm dialog for clearing the cache. Start stores the request, and Confirm passes it to
 * the request handler through a one-action runner. Dismiss is forwarded only while the runner is
 * idle or failed. OutcomeDelivered drops the request and resets the runner. The UI observes the
 * runner's StateFlow, which is exposed as is.
 */
package team.vk.cloud.dialogx.ui.presentation.clearcache

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.network4.RequestHandler
import rename.ClearCacheRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.dialogx.ui.presentation.action.OneActionRunner

/**
 * Holds the pending clear-cache request and runs it through [OneActionRunner] on confirm.
 */
@HiltViewModel
class ClearCacheDialogViewModel @Inject constructor(
    private val action: RequestHandler,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    @Volatile
    private var pendingRequest: ClearCacheRequest? = null

    private val actionRunner = OneActionRunner(
        scope = viewModelScope,
        dispatcher = dispatcher,
    )

    /**
     * by lazy builds the handler once, on first access, after the runner and dispatcher fields are
     * set.
     */
    val onEvent: (ClearCacheEvent) -> Unit by lazy {
        eventHandler(dispatcher) { event: ClearCacheEvent ->
            when (event) {
                is ClearCacheEvent.Start -> onStart(event.request)

                ClearCacheEvent.Confirm -> {
                    // Confirm before Start, or after OutcomeDelivered, returns without running
                    // anything.
                    val request = pendingRequest ?: return@eventHandler
                    actionRunner.run { action.handle(request) }
                }

                ClearCacheEvent.Dismiss -> {
                    // Dismiss before Start is a no-op.
                    // Dismiss is only acted on while idle or failed.
                    if (pendingRequest == null) return@eventHandler

                    // Running, Success and Dismissed are skipped, so a dismiss is never forwarded
                    // while the action runs or after it has ended.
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

                // Clearing the request lets a later Start with an equal request count as new.
                ClearCacheEvent.OutcomeDelivered -> {
                    pendingRequest = null
                    actionRunner.reset()
                }
            }
        }
    }

    private fun onStart(request: ClearCacheRequest) {
        // An equal request compared with equals keeps the current runner state instead of
        // resetting it in the middle of an action.
        if (request == pendingRequest) return
        pendingRequest = request
        actionRunner.reset()
    }

    val state: StateFlow<OneActionRunner.RunState>
        get() = actionRunner.state
}
