/*
 * Drives the delete-progress dialog by routing UI events through one handler that moves the dialog
 * from the confirmation screen to the running operation and hands the delete flow to a
 * ProgressActionRunner. When a run fails with a DeleteConfirmation, the user's answers (include
 * mounted, force or skip an item) collect in per-run fields, and the flow restarts with a request
 * rebuilt from them. The prompt is derived by combining the runner state with the item chosen for
 * a skip choice. Start must arrive before ConfirmDelete, and OutcomeDelivered resets everything
 * for the next request.
 */
package team.vk.cloud.dialogx.ui.presentation.delete

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network4.DeleteFlowProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.stateFlow
import team.vk.cloud.dialogx.api.model.DeleteConfirmation
import team.vk.cloud.dialogx.api.request.DeleteRequest
import team.vk.cloud.dialogx.ui.presentation.action.ProgressActionRunner
import team.vk.cloud.dialogx.ui.presentation.delete.DeleteDialogContract.Prompt

class DeleteDialogViewModel(
    private val action: DeleteFlowProvider,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Null until Start and again after OutcomeDelivered; the confirm, dismiss and restart steps
     * all return early while it is null.
     */
    @Volatile private var request: DeleteRequest? = null
    @Volatile private var includeMounted = false
    private val runner = ProgressActionRunner(viewModelScope, dispatcher)

    /**
     * Backing state for screen; it returns to CONFIRM on a new request and after the outcome is
     * delivered.
     */
    private val screenState = MutableStateFlow(DeleteDialogContract.Screen.CONFIRM)

    // UI-only: which item shows the in-dialog SkipChoice.
    private val skipChoiceId = MutableStateFlow<Long?>(null)

    /** Items to force-delete in this run (accumulated via ForceDeleteItem events). */
    private val forcedItemIds = LinkedHashSet<Long>()

    /** Items to skip in this run. */
    private val skippedItemIds = LinkedHashSet<Long>()

    val screen: StateFlow<DeleteDialogContract.Screen> =
        stateFlow(dispatcher, DeleteDialogContract.Screen.CONFIRM, screenState)

    /**
     * Dialog-level prompt derived from the runner state plus UI-only state ([skipChoiceId]).
     */
    val prompt: StateFlow<DeleteDialogContract.Prompt?> = stateFlow(
        dispatcher,
        null,
        combine(runner.state, skipChoiceId, ::derivePrompt),
    )

    /** Idempotent for the same request. */
    private fun setRequest(request: DeleteRequest) {
        // Data-class equality means a repeated Start with an equal request keeps the current run
        // and its accumulated choices, while a different request resets them.
        if (request == this.request) return
        this.request = request
        runner.prepare()
        skipChoiceId.value = null
        includeMounted = false
        forcedItemIds.clear()
        skippedItemIds.clear()
        screenState.value = DeleteDialogContract.Screen.CONFIRM
    }

    val progress: StateFlow<ProgressActionRunner.ActionState> = runner.state

    /**
     * Built on first access, so every caller shares one handler bound to the dispatcher.
     */
    val onEvent: (DeleteAction) -> Unit by lazy(::createEventHandler)

    private fun createEventHandler(): (DeleteAction) -> Unit =
        eventHandler(dispatcher) { event: DeleteAction -> handleEvent(event) }

    private fun handleEvent(action: DeleteAction) {
        when (action) {
            is DeleteAction.Start -> setRequest(action.request)
            DeleteAction.ConfirmDelete -> confirmDelete()
            DeleteAction.CancelOperation -> cancelOperation()
            DeleteAction.Retry -> runner.retry()
            is DeleteAction.ForceDeleteItem -> forceDeleteItem(action.itemId)
            is DeleteAction.RequestSkipChoice -> skipChoiceId.value = action.itemId
            is DeleteAction.SkipItem -> skipItem(action.itemId)
            // Abort dismisses the runner as well, not only the pending skip choice.
            DeleteAction.AbortOperation -> clearSkipChoice()
            DeleteAction.ConfirmIncludeMounted -> {
                // Set before the restart check so the rebuilt request carries
                // includeMountedFolders = true; if the run is not stopped on a confirmation, the
                // flag stays and applies to the next restart.
                includeMounted = true
                runDeleteIfReady()
            }
            DeleteAction.Dismiss -> dismiss()
            DeleteAction.OutcomeDelivered -> onOutcomeDelivered()
        }
    }

    /** Clears the pending skip choice and dismisses the runner state. */
    private fun clearSkipChoice() {
        skipChoiceId.value = null
        runner.dismiss()
    }

    private fun cancelOperation() {
        // Cancel is ignored on the confirmation screen and once the runner has left Preparing or
        // Progress.
        if (screenState.value != DeleteDialogContract.Screen.OPERATION) return
        when (runner.state.value) {
            ProgressActionRunner.ActionState.Preparing, is ProgressActionRunner.ActionState.Progress -> runner.cancel()
            else -> Unit
        }
    }

    private fun confirmDelete() {
        if (request == null) return
        screenState.value = DeleteDialogContract.Screen.OPERATION
        // The runner gets a factory, so buildRequest reads the choices current at the moment the
        // flow is built.
        runner.start(::buildOperationFlow)
    }

    /** Resets all per-run state after the outcome has been delivered. */
    private fun onOutcomeDelivered() {
        // Clearing the request lets a later Start with an equal request reset state instead of
        // being ignored as a duplicate.
        request = null
        includeMounted = false
        forcedItemIds.clear()
        skippedItemIds.clear()
        skipChoiceId.value = null
        screenState.value = DeleteDialogContract.Screen.CONFIRM
        runner.prepare()
    }

    private fun buildOperationFlow() = action.observeDelete(buildRequest())

    /** Dismisses a failed run, or a prepared one still on the confirmation screen. */
    private fun dismiss() {
        if (request == null) return
        // For example, Preparing after Start but before ConfirmDelete can be dismissed, but
        // Preparing on the OPERATION screen is ignored.
        when (runner.state.value) {
            is ProgressActionRunner.ActionState.Failed -> runner.dismiss()
            ProgressActionRunner.ActionState.Preparing -> {
                if (screenState.value == DeleteDialogContract.Screen.CONFIRM) runner.dismiss()
            }
            else -> Unit
        }
    }

    /** Restarts the operation with the accumulated choices when it stopped on a confirmation. */
    private fun runDeleteIfReady() {
        if (request == null) return
        val state = runner.state.value
        // Only a failure whose error is a DeleteConfirmation triggers a restart; otherwise the new
        // choice is only stored for a later restart.
        if (state is ProgressActionRunner.ActionState.Failed && state.error is DeleteConfirmation) {
            runner.prepare()
            runner.start(::buildDeleteFlow)
        }
    }

    private fun buildDeleteFlow() = action.observeDelete(buildRequest())

    private fun forceDeleteItem(itemId: Long) {
        // A set, so forcing the same id twice adds it once.
        forcedItemIds += itemId
        runDeleteIfReady()
    }

    private fun skipItem(itemId: Long) {
        skippedItemIds += itemId
        // Closes the skip-choice prompt before the restart.
        skipChoiceId.value = null
        runDeleteIfReady()
    }

    private fun buildRequest(): DeleteRequest {
        // Throws IllegalStateException if a flow is built while no request is held, such as after
        // OutcomeDelivered.
        val current = checkNotNull(request) { "Delete operation started without request" }
        // toSet copies the sets, so later choices do not alter a request already passed to
        // observeDelete.
        return current.copy(
            includeMountedFolders = includeMounted,
            forceItemIds = forcedItemIds.toSet(),
            skipItemIds = skippedItemIds.toSet(),
        )
    }

    /**
     * Reduces the flow state + UI-only state ([skipChoiceId]) to a single [Prompt].
     */
    private fun derivePrompt(state: ProgressActionRunner.ActionState, skipChoiceId: Long?): Prompt? {
        // Any state other than Failed gives a null error, so no prompt shows while preparing or
        // running.
        val error = (state as? ProgressActionRunner.ActionState.Failed)?.error
        return when (error) {
            is DeleteConfirmation.InsideMountedFolder ->
                Prompt.InsideMountedFolder(
                    filesCount = error.filesCount,
                    foldersCount = error.foldersCount,
                )
            is DeleteConfirmation.SharedFolder -> {
                // Example: with skipChoiceId 42 and a failure naming item 42, SkipChoice is shown;
                // if the failure names item 7, the stale choice is ignored and SharedFolder is
                // shown.
                if (skipChoiceId == error.itemId) {
                    Prompt.SkipChoice(
                        kind = error.kind.toPromptKind(),
                        folderName = error.folderName,
                        itemId = error.itemId,
                    )
                } else {
                    Prompt.SharedFolder(
                        kind = error.kind.toPromptKind(),
                        folderName = error.folderName,
                        itemId = error.itemId,
                    )
                }
            }
            else -> null
        }
    }

    /**
     * Maps each confirmation kind to the prompt kind of the same name.
     */
    private fun DeleteConfirmation.SharedFolder.Kind.toPromptKind(): Prompt.Kind = when (this) {
        DeleteConfirmation.SharedFolder.Kind.MOUNTED -> Prompt.Kind.MOUNTED
        DeleteConfirmation.SharedFolder.Kind.SHARED -> Prompt.Kind.SHARED
        DeleteConfirmation.SharedFolder.Kind.CONTAINS_SHARED -> Prompt.Kind.CONTAINS_SHARED
    }
}
