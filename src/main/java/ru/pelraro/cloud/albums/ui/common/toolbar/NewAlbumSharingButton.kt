/*
 * Draws the album toolbar's sharing action as a button over a blurred backdrop. The button reads
 * the blurred layer from the given backdrop slot and reports its own position back to that slot,
 * so the blur behind it matches where it is drawn. Its content comes from a shared lambda in
 * NewAlbumSharingButtonSingletons.
 */
package ru.pelraro.cloud.albums.ui.common.toolbar

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import paradigm.compose.blur.BlurBackdropSlot
import paradigm.compose.blur.BlurredButton

@Composable
fun NewAlbumSharingButton(
    modifier: Modifier = Modifier,
    backdropSlot: BlurBackdropSlot,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Keying remember on backdropSlot keeps one updateBounds reference until the slot changes.
    // enabled is passed only as blurEnabled, while onClick is passed as given.
    BlurredButton(
        modifier = modifier
            .testTag(NEW_ALBUM_SHARING_BUTTON_TEST_TAG),
        backdropLayer = backdropSlot.layer,
        onButtonPositioned = remember(backdropSlot) { backdropSlot::updateBounds },
        blurEnabled = enabled,
        blurRadius = 27.5f,
        shape = RoundedCornerShape(16.dp),
        padding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
        onClick = onClick,
    ) {
        // Passes the content scope and the lambda's argument on to the shared content lambda.
        NewAlbumSharingButtonSingletons.sharingButton(this, it)
    }
}

/**
 * Tag that UI tests use to find the sharing button.
 */
private const val NEW_ALBUM_SHARING_BUTTON_TEST_TAG = "new-album-sharing-button"
