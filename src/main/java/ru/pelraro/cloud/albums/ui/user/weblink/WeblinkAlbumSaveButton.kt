/*
 * Draws the save button for a weblink album as a blurred, rounded button with a single text label.
 * The button reads the backdrop slot's layer and reports its own position back through the slot's
 * updateBounds, so the blur can match what lies behind it.
 */
package ru.pelraro.cloud.albums.ui.user.weblink

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import paradigm.compose.blur.BlurBackdropSlot
import paradigm.compose.blur.BlurredButton
import strings.StringResources

@Composable
internal fun WeblinkAlbumSaveButton(
    modifier: Modifier,
    backdropSlot: BlurBackdropSlot,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The enabled flag only switches the blur on or off. The click handler is passed through
    // unchanged.
    BlurredButton(
        modifier = modifier.testTag("weblink-album-clone-button"),
        backdropLayer = backdropSlot.layer,
        onButtonPositioned = backdropSlot::updateBounds,
        blurEnabled = enabled,
        blurRadius = 27.5f,
        padding = PaddingValues(horizontal = 12.dp, vertical = 10.dp),
        shape = RoundedCornerShape(16.dp),
        onClick = onClick,
        content = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(id = StringResources.weblinkAlbumSave),
                )
            }
        }
    )
}
