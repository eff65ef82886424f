/*
 * Defines a closed set of choices offered during a document move: switch recognition on or off,
 * retry or cancel, contact support, or delete the listed files. It is a separate type from
 * DocumentsDialogAction, though some names match.
 */
package ru.pelraro.cloud.documents.ui.main.dialogs

import ru.pelraro.cloud.documents.domain.DocumentImage

sealed interface MoveDialogAction {
    data object TurnOffRecognition : MoveDialogAction
    data object RetryMove : MoveDialogAction
    data object CancelMove : MoveDialogAction
    data object ContactSupport : MoveDialogAction
    data class DeleteFiles(val files: List<DocumentImage>) : MoveDialogAction
    data object TurnOnRecognition : MoveDialogAction
}
