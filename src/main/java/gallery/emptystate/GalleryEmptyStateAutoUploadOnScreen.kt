/*
 * Shows the gallery empty state for when auto upload is on, with one button that starts a media
 * upload.
 */
package gallery.emptystate

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import emptystate.CloudEmptyStateScreenWithSingleButton
import ru.pelraro.cloud.R

@Composable
fun GalleryEmptyStateAutoUploadOn(
    onUploadMediaClick: () -> Unit
) {
    // navigationBarsPadding keeps the content clear of the navigation bar; of the two gallery
    // empty states, only this one adds it.
    CloudEmptyStateScreenWithSingleButton(
        imageRes = R.drawable.ic_gallery_empty_state,
        titleRes = R.string.gallery_empty_state_title,
        descriptionRes = R.string.gallery_empty_state_autoupload_on_description,
        buttonTextRes = R.string.gallery_empty_state_autoupload_on_button,
        modifier = Modifier
            .navigationBarsPadding()
            .testTag("GALLERY_EMPTY_STATE_AUTO_UPLOAD_ON"),
        onButtonClick = onUploadMediaClick
    )
}
