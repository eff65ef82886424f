/*
 * Shows the gallery empty state for when auto-upload is on. It reuses the image, title and
 * description of the off state but has one upload-all button, which
 * CloudEmptyStateScreenWithSingleButton lays out.
 */
package ru.pelraro.cloud.gallery.v3.integration.emptystate

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import emptystate.CloudEmptyStateScreenWithSingleButton
import ru.pelraro.cloud.R

@Composable
fun GalleryAutoUploadOnEmptyState(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = ::ignoreClick,
) {
    CloudEmptyStateScreenWithSingleButton(
        imageRes = R.drawable.ic_media_empty_state,
        titleRes = R.string.all_empty_autoupload_autoupload_title,
        descriptionRes = R.string.all_empty_autoupload_autoupload_description,
        buttonTextRes = R.string.all_empty_autoupload_upload_all,
        modifier = modifier,
        onButtonClick = onClick,
    )
}

/**
 * When no onClick is given, clicking the button does nothing.
 */
private fun ignoreClick() = Unit
