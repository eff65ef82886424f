/*
 * Drives the documents dialogs as a small state machine. A private nullable flow holds the one
 * open dialog. UI events arrive through onEvent and go to handleEvent on the default dispatcher,
 * and each event is checked against the current dialog before it changes anything. The state is
 * mapped into DocumentsDialogsState for rendering. One-shot outcomes, such as deleting files,
 * retrying a move or switching recognition on or off, go out through a buffered channel. Each
 * outcome first closes the dialog and then sends its effect.
 */
package ru.pelraro.cloud.documents.ui.main.dialogs

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.stateFlow
import javax.inject.Inject

internal class DocumentsDialogsViewModel @Inject constructor(
    private val analytics: DocumentsAnalytics,
    private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    // Currently shown dialog, null when no dialog is open
    private val stateFlow = MutableStateFlow<DialogState?>(null)

    /**
     * Wraps the nullable dialog in DocumentsDialogsState. Before the mapped flow emits, the UI
     * sees a default DocumentsDialogsState.
     */
    val uiState: StateFlow<DocumentsDialogsState> = stateFlow(
        dispatcher = defaultDispatcher,
        initialState = DocumentsDialogsState(),
        flow = stateFlow.map { state -> DocumentsDialogsState(state) }
    )

    /**
     * A channel rather than a state flow, so each action is delivered once and is not replayed.
     * receiveAsFlow hands each effect to only one collector, and effects sent while nobody
     * collects wait in the buffer.
     */
    private val effectChannel = Channel<MoveDialogAction>(Channel.BUFFERED)
    val effects: Flow<MoveDialogAction> = effectChannel.receiveAsFlow()

    val onEvent: (DocumentsDialogAction) -> Unit = eventHandler(
        dispatcher = defaultDispatcher,
        handler = ::handleEvent,
    )

    // Events that do not match the current dialog are ignored
    private fun handleEvent(event: DocumentsDialogAction) {
        // The state is read once, so every branch below decides on the same snapshot.
        val state = stateFlow.value
        when (event) {
            is DocumentsDialogAction.ShowRecognitionSettings -> {
                // A show request while another dialog is open is dropped, so at most one dialog is
                // ever open.
                if (state == null) {
                    // initialEnabled keeps the value from when the dialog opened.
                    // saveRecognitionSettings uses it to tell a real switch-off from an unchanged
                    // off.
                    stateFlow.value = DialogState.RecognitionSettings(
                        initialEnabled = event.enabled,
                        checked = event.enabled,
                    )
                }
            }

            is DocumentsDialogAction.RecognitionSwitchChanged -> {
                if (state is DialogState.RecognitionSettings) {
                    stateFlow.value = state.copy(checked = event.checked)
                }
            }

            DocumentsDialogAction.SaveRecognitionSettings -> {
                if (state is DialogState.RecognitionSettings) {
                    saveRecognitionSettings(state)
                }
            }

            DocumentsDialogAction.TurnOffRecognition -> {
                // This state is only entered from saveRecognitionSettings, after the user unchecks
                // a setting that was enabled.
                if (state == DialogState.RecognitionOffConfirmation) {
                    analytics.logOff()
                    stateFlow.value = null
                    sendEffect(MoveDialogAction.TurnOffRecognition)
                }
            }

            DocumentsDialogAction.KeepRecognition -> {
                if (state == DialogState.RecognitionOffConfirmation) {
                    analytics.logCancel()
                    stateFlow.value = null
                }
            }

            is DocumentsDialogAction.ShowDeleteConfirmation -> {
                if (state == null) {
                    stateFlow.value = DialogState.DeleteConfirmation(event.files)
                }
            }

            DocumentsDialogAction.ConfirmDelete -> {
                if (state is DialogState.DeleteConfirmation) {
                    finishWithEffect(MoveDialogAction.DeleteFiles(state.files))
                }
            }

            // Only opens when no other dialog is showing. Its four exits (retry, cancel, support
            // and dismiss) each end in an effect.
            DocumentsDialogAction.ShowMoveError -> {
                if (state == null) {
                    stateFlow.value = DialogState.MoveError
                }
            }

            DocumentsDialogAction.RetryMove -> {
                if (state == DialogState.MoveError) {
                    finishWithEffect(MoveDialogAction.RetryMove)
                }
            }

            DocumentsDialogAction.CancelMove -> {
                if (state == DialogState.MoveError) {
                    finishWithEffect(MoveDialogAction.CancelMove)
                }
            }

            DocumentsDialogAction.ContactSupport -> {
                if (state == DialogState.MoveError) {
                    finishWithEffect(MoveDialogAction.ContactSupport)
                }
            }

            // Dismissing the move error counts as cancelling, so the caller still receives
            // CancelMove. Any other dialog just closes with no effect, and with no dialog open
            // this only writes null again.
            DocumentsDialogAction.DismissDialog -> {
                if (state == DialogState.MoveError) {
                    finishWithEffect(MoveDialogAction.CancelMove)
                } else {
                    stateFlow.value = null
                }
            }
        }
    }

    /**
     * For example, initialEnabled=true and checked=false leads to a confirmation and
     * logRecognitionOff. checked=true closes the dialog and sends TurnOnRecognition, even if
     * recognition was already on. initialEnabled=false and checked=false just closes.
     */
    private fun saveRecognitionSettings(state: DialogState.RecognitionSettings) {
        if (state.checked) {
            stateFlow.value = null
            sendEffect(MoveDialogAction.TurnOnRecognition)
        } else if (state.initialEnabled) {
            stateFlow.value = DialogState.RecognitionOffConfirmation
            analytics.logRecognitionOff()
        } else {
            stateFlow.value = null
        }
    }

    /**
     * The dialog is cleared before the effect is sent, so a collector reacting to the effect
     * already sees no dialog open.
     */
    private fun finishWithEffect(effect: MoveDialogAction) {
        stateFlow.value = null
        sendEffect(effect)
    }

    private fun sendEffect(effect: MoveDialogAction) {
        // trySend does not suspend, so this can be called from the synchronous handler.
        effectChannel.trySend(effect)
    }
}
