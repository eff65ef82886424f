/*
 * Shows the gallery empty state for when auto-upload is off. CloudEmptyStateContent draws the
 * shared image, title and description, and this code adds a column of two full-width buttons below
 * them. The first button uses the open-autoupload label and calls onFirstClick. The second button
 * uses the upload-all label with the neutral appearance and calls onSecondClick.
 */
package ru.pelraro.cloud.gallery.v3.integration.emptystate

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import emptystate.CloudEmptyStateContent
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton
import resources.localizedString

@Composable
fun GalleryAutoUploadOffEmptyState(
    modifier: Modifier = Modifier,
    onFirstClick: () -> Unit = ::ignoreFirstClick,
    onSecondClick: () -> Unit = ::ignoreSecondClick,
) {
    CloudEmptyStateContent(
        imageRes = R.drawable.ic_media_empty_state,
        titleRes = R.string.all_empty_autoupload_autoupload_title,
        descriptionRes = R.string.all_empty_autoupload_autoupload_description,
        modifier = modifier,
    ) {
        // The column has no bottom padding of its own, so the 16 dp at the bottom comes from the
        // second button's modifier.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .fillMaxWidth(),
        ) {
            CloudExtraLargeTextButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = localizedString(R.string.all_empty_autoupload_open_autoupload),
                onClick = onFirstClick,
            )
            // The top padding of 12 dp separates this button from the first one.
            CloudExtraLargeTextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp, bottom = 16.dp),
                text = localizedString(R.string.all_empty_autoupload_upload_all),
                appearance = CloudButtonAppearance.neutral(),
                onClick = onSecondClick,
            )
        }
    }
}

/**
 * These no-op defaults let a caller leave out either handler, in which case that button does
 * nothing when clicked.
 */
private fun ignoreFirstClick() = Unit
private fun ignoreSecondClick() = Unit
