/*
 * Builds the empty state for missing media access: the shared empty-state layout with a folder
 * image, title and description, whose trailing content is one full-width text button that passes
 * taps straight to the caller's onClick.
 */
package ru.pelraro.cloud.gallery.v3.integration.emptystate

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import emptystate.CloudEmptyStateContent
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton

@Composable
fun GalleryAllowAccessToMediaEmptyState(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) = CloudEmptyStateContent(
    imageRes = R.drawable.vector_folder_allow,
    titleRes = R.string.gallery_allow_access_title,
    descriptionRes = R.string.gallery_allow_access_description,
    modifier = modifier
) {
    allowAccessContent(
        onClick = onClick
    )
}

/**
 * The button keeps 16dp at the sides and top and 32dp below; padding comes before fillMaxWidth, so
 * the width is filled inside that padding.
 */
@Composable
private fun allowAccessContent(
    onClick: () -> Unit
) = CloudExtraLargeTextButton(
    text = stringResource(id = R.string.gallery_allow_access_leave),
    modifier = Modifier
        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 32.dp)
        .fillMaxWidth(),
    onClick = onClick
)
