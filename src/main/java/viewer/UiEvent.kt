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

    /** The add-to-cloud button: the generated image goes into the folder [fileName] names. */
    data class SaveToCloudClick(val fileName: String) : UiEvent

    data object SnackbarClick : UiEvent
}
