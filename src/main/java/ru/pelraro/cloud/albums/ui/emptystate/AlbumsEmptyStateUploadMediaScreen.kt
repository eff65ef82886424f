/*
 * Shows the empty state that invites the user to upload media. The slot holds two stacked
 * full-width buttons: a filled one that enables auto-upload and a transparent one for adding media
 * by hand. Each button calls its own caller callback directly, and nothing here holds state.
 */
package ru.pelraro.cloud.albums.ui.emptystate

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import res.Dimens
import res.Drawables
import res.Strings

import ru.pelraro.cloud.albums.ui.common.CloudTextButton
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors

@Composable
fun uploadMediaScreen(
    onEnableAutoUploadClick: () -> Unit,
    onAddMediaManuallyClick: () -> Unit,
) {
    // buttonHeight is resolved once and shared, so both buttons have the same height. The wrapping
    // Column applies the 24.dp side padding and the 16.dp top gap once for both buttons.
    emptyStateContent(
        imageRes = Drawables.uploadMediaImage,
        titleRes = Strings.uploadMediaTitle,
        descriptionRes = Strings.uploadMediaDescription,
        buttonsBlock = {
            val buttonHeight = dimensionResource(id = Dimens.buttonHeight)
            Column(
                modifier = Modifier
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp)
                    .fillMaxWidth()
            ) {
                CloudTextButton(
                    onClick = onEnableAutoUploadClick,
                    modifier = Modifier.fillMaxWidth(),
                    textResId = Strings.enableAutoUploadButton,
                    height = buttonHeight
                )

                // Padding comes after fillMaxWidth, so the button spans the width and the spacing
                // is laid inside it. The 12.dp top separates it from the first button, and the
                // 16.dp bottom is the screen's final gap.
                CloudTextButton(
                    onClick = onAddMediaManuallyClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp, bottom = 16.dp),
                    textResId = Strings.addMediaManuallyButton,
                    height = buttonHeight,
                    containerColor = Color.Transparent,
                    // As the twin albums.emptystate screen's transparent second button (CloudButtonAppearance.transparent(): text.primary).
                    textColor = LocalCloudColors.current.text.primary
                )
            }
        }
    )
}
