/*
 * Draws the right side of the album toolbar only outside selection mode. It shows a Select text
 * button that calls onStartSelectionMode, an 8 dp gap, then a three-dots button that calls
 * onClickThreeDots. In selection mode it emits nothing, so the right side stays empty.
 */
package ru.pelraro.cloud.albums.ui.user.album

import resources.StringResources
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.toolbar.ToolbarThreeDots
import app.toolbar.toolbarButton

@Composable
fun UserAlbumToolbarRightContent(
    isSelectionMode: Boolean,
    onStartSelectionMode: () -> Unit,
    onClickThreeDots: () -> Unit,
) {
    if (!isSelectionMode) {
        toolbarButton(
            modifier = Modifier.testTag("user-album-toolbar-select-button"),
            textResId = StringResources.select,
            onClick = onStartSelectionMode
        )
        Spacer(modifier = Modifier.width(8.dp))
        ToolbarThreeDots(
            modifier = Modifier.testTag("user-album-three-dots-button"),
            onClick = onClickThreeDots
        )
    }
}
