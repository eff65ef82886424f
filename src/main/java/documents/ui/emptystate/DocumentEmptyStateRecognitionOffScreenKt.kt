/*
 * Shows the documents empty state for when recognition is off, with an image, a title, a
 * description and a button that calls onEnableRecognitionClick.
 */
package documents.ui.emptystate

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import emptystate.CloudEmptyStateScreenWithButtonWithImage

@Composable
fun DocumentEmptyStateRecognitionOff(
    onEnableRecognitionClick: () -> Unit
) {
    // The test tag gives UI tests a fixed handle for this particular empty state.
    CloudEmptyStateScreenWithButtonWithImage(
        R.drawable.documents_empty_state_recognition_off,
        R.string.documents_empty_state_recognition_off_title,
        R.string.documents_empty_state_recognition_off_description,
        R.string.documents_empty_state_recognition_off_button,
        Modifier.testTag("DOCUMENT_EMPTY_STATE_RECOGNITION_OFF"),
        onButtonClick = onEnableRecognitionClick
    )
}
