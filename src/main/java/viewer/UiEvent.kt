package viewer

import app.viewer.ViewerEvent

/**
 * User actions of the generated-image viewer screen, handled by its view model.
 */
sealed interface UiEvent {
    /** An item of the more-actions sheet was chosen. */
    data class BottomSheetEvent(val viewerEvent: ViewerEvent) : UiEvent

    data object GenerateAgainClick : UiEvent

    data object CloseClick : UiEvent

    data class SaveToCloudClick(val fileName: String) : UiEvent

    data object SnackbarClick : UiEvent

    /** A text to copy, as the screen's add-to-cloud button sends its label. */
    data class CopyText(val text: String) : UiEvent
}
