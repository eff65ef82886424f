/*
 * Closed set of dialog states: DeleteConfirmation carries the files concerned, and
 * RecognitionSettings carries an initial flag beside the live checked value.
 */
package ru.pelraro.cloud.documents.ui.main.dialogs

import ru.pelraro.cloud.documents.domain.DocumentImage

internal sealed interface DialogState {
    data object MoveError : DialogState
    data class RecognitionSettings(
        val initialEnabled: Boolean,
        val checked: Boolean
    ) : DialogState

    data class DeleteConfirmation(
        val files: List<DocumentImage>
    ) : DialogState

    data object RecognitionOffConfirmation : DialogState
}
