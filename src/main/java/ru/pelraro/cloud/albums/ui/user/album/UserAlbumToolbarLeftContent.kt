/*
 * Draws the left side of the album toolbar, and the mode flag picks the content. In selection mode
 * it shows a cancel button that calls onStopSelectionMode, followed by a selected-items counter.
 * Otherwise it shows a back arrow that calls onBackClick. Both buttons share one test tag, so
 * tests find the left button by the same tag in either mode.
 */
package ru.pelraro.cloud.albums.ui.user.album

import resources.StringResources
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20
import app.branetix.icons.Cancel20

@Composable
fun UserAlbumToolbarLeftContent(
    isSelectionMode: Boolean,
    selectedCount: Int,
    onBackClick: () -> Unit,
    onStopSelectionMode: () -> Unit,
) {
    if (isSelectionMode) {
        CloudNavbarButtonWithIcon(
            modifier = Modifier.testTag("user-album-toolbar-back-button"),
            icon = VkUiIcons.Outlined.Cancel20,
            onClick = onStopSelectionMode
        )
        // A zero or negative count hides the counter and its spacer. For example, selectedCount 3
        // formats the selectedCount string resource with 3 and places it 16 dp right of the cancel
        // button.
        if (selectedCount > 0) {
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = stringResource(StringResources.selectedCount, selectedCount),
                modifier = Modifier.padding(vertical = 6.dp),
                style = LocalCloudTextStyles.current.toolbarCounter,
            )
        }
    } else {
        CloudNavbarButtonWithIcon(
            modifier = Modifier.testTag("user-album-toolbar-back-button"),
            icon = VkUiIcons.Outlined.ArrowLeft20,
            onClick = onBackClick
        )
    }
}
