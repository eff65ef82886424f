/*
 * Drives a rename form: events passed to eventHandler update the form state in mutableState, which
 * is exposed as uiState, and a confirmed rename is handed to the UploadRequestHandler through
 * actionRunner, whose state is exposed as actionState. RequestOpened must come first, since name
 * changes, confirm and cancel return early while no request is stored. ResetRequested clears the
 * request, the form and the runner.
 */
package team.vk.cloud.dialogx.ui.presentation.rename

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import rename.RenameRequest
import app.network4.UploadRequestHandler
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.stateFlow
import team.vk.cloud.dialogx.ui.presentation.action.OneActionRunner
import team.vk.cloud.dialogx.ui.presentation.rename.RenameDialogContract.Hint

/**
 * [RenameDialogViewModel] управляет состоянием формы переименования.
 */
internal class RenameDialogViewModel @Inject constructor(
    private val action: UploadRequestHandler,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {
    private val actionRunner = OneActionRunner(viewModelScope, dispatcher)

    /**
     * Null until RequestOpened and again after ResetRequested; the other handlers return early
     * while it is null.
     */
    @Volatile
    private var request: RenameRequest? = null

    private val mutableState = MutableStateFlow(RenameInput())
    val uiState: StateFlow<RenameInput> = stateFlow(dispatcher, RenameInput(), mutableState)
    val actionState: StateFlow<OneActionRunner.RunState> get() = actionRunner.state

    val eventHandler: (RenameDialogEvent) -> Unit by lazy {
        eventHandler(dispatcher) { event ->
            when (event) {
                is RenameDialogEvent.RequestOpened -> onRequestOpened(event.request)
                is RenameDialogEvent.NameChanged -> onNameChanged(event.name)
                RenameDialogEvent.ConfirmClicked -> onConfirm()
                RenameDialogEvent.Dismissed -> actionRunner.retry()
                RenameDialogEvent.CancelClicked -> onCancel()
                RenameDialogEvent.ResetRequested -> onReset()
            }
        }
    }

    private fun onRequestOpened(incoming: RenameRequest) {
        // Reopening with an equal request keeps the typed name and the runner state instead of
        // resetting them.
        if (incoming == request) return

        request = incoming
        actionRunner.reset()
        // The form starts with the current name, which validate marks invalid because the trimmed
        // name equals current.
        mutableState.value = validate(incoming.currentName, incoming.currentName)
    }

    private fun onNameChanged(raw: String) {
        val activeRequest = request ?: return

        mutableState.value = validate(raw, activeRequest.currentName)
    }

    private fun onReset() {
        request = null
        mutableState.value = RenameInput()
        actionRunner.reset()
    }

    private fun onConfirm() {
        val activeRequest = request ?: return
        val state = mutableState.value
        if (!state.isValid) return

        // The request that is sent carries the trimmed name, so " report" becomes "report".
        val confirmed = activeRequest.copy(newName = state.name.trim())

        actionRunner.run { action.handle(confirmed) }
    }

    private fun onCancel() {
        if (request == null) return

        // Dismisses only while idle or after a failure; a running, finished or already dismissed
        // action is left alone.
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

    private fun validate(raw: String, current: String): RenameInput {
        val trimmed = raw.trim()
        // Characters below U+0020 are treated as forbidden along with the reserved file name characters.
        val hint = when {
            // Parsed as (non-empty and blank) or trailing space: "  " and "a " give SPACES, while
            // " a" passes this check.
            raw.isNotEmpty() && raw.isBlank() || raw.lastOrNull() == ' ' -> Hint.SPACES
            raw.any { it < ' ' } || raw.any(FORBIDDEN_FILE_CHARS::contains) -> Hint.FORBIDDEN_CHARS
            else -> null
        }

        return RenameInput(
            name = raw,
            isValid = hint == null && trimmed.isNotEmpty() && trimmed != current,
            hint = hint,
        )
    }

    private companion object {
        val FORBIDDEN_FILE_CHARS = setOf('"', '*', '/', ':', '<', '>', '?', '\\', '|')
    }
}
