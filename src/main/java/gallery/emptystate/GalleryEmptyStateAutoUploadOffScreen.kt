/*
 * Shows the gallery empty state for when auto upload is off, built from the shared two-button
 * empty-state screen with the gallery image, title and description.
 */
package gallery.emptystate

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import emptystate.CloudEmptyStateScreenWithTwoVerticalButtons
import ru.pelraro.cloud.R

@Composable
fun GalleryEmptyStateAutoUploadOff(
    onEnableAutoUploadClick: () -> Unit,
    onAddMediaManuallyClick: () -> Unit
) {
    // The top button enables auto upload and the bottom one adds media by hand; the test tag lets
    // UI tests find this variant.
    CloudEmptyStateScreenWithTwoVerticalButtons(
        imageRes = R.drawable.ic_gallery_empty_state,
        titleRes = R.string.gallery_empty_state_title,
        descriptionRes = R.string.gallery_empty_state_autoupload_off_description,
        topButtonTextRes = R.string.gallery_empty_state_autoupload_off_autoupload_button,
        modifier = Modifier.testTag("GALLERY_EMPTY_STATE_AUTO_UPLOAD_OFF"),
        onTopButtonClick = onEnableAutoUploadClick,
        bottomButtonTextRes = R.string.gallery_empty_state_autoupload_off_manually_button,
        onBottomButtonClick = onAddMediaManuallyClick
    )
}
