/*
 * Defines a closed set of events for the documents screen's dialogs: toggling and saving
 * recognition settings, asking to confirm and then confirming deletion of files, and handling a
 * failed move by retrying, cancelling, keeping or turning off recognition, or contacting support.
 * Because the interface is sealed, an exhaustive `when` over it must handle every variant.
 */
package ru.pelraro.cloud.documents.ui.main.dialogs

import ru.pelraro.cloud.documents.domain.DocumentImage

sealed interface DocumentsDialogAction {
    data class RecognitionSwitchChanged(val checked: Boolean) : DocumentsDialogAction
    data object SaveRecognitionSettings : DocumentsDialogAction

    data class ShowDeleteConfirmation(val files: List<DocumentImage>) : DocumentsDialogAction
    data object ConfirmDelete : DocumentsDialogAction
    data object DismissDialog : DocumentsDialogAction
    data object ShowMoveError : DocumentsDialogAction
    data object RetryMove : DocumentsDialogAction
    data object CancelMove : DocumentsDialogAction
    data object KeepRecognition : DocumentsDialogAction
    data object TurnOffRecognition : DocumentsDialogAction
    data object ContactSupport : DocumentsDialogAction
    data class ShowRecognitionSettings(val enabled: Boolean) : DocumentsDialogAction
}
