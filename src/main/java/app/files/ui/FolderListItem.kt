/*
 * Draws one folder row at a fixed 60 dp height: a leading icon, the node's metadata in the space
 * between, and trailing buttons at the end. The node's details are read once for each data object,
 * and they decide two things: the leading icon, through getFolderIcon, and whether the link button
 * is shown.
 */
package app.files.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.files.model.CommonNodeDetails
import app.files.model.NodeUi
import app.branetix.icons.TwoUsers16
import mimetype.icon.FolderStartIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import team.vk.cloud.files.api.domain.model.CloudNode

@Composable
fun FolderListItem(data: NodeUi<CommonNodeDetails>, modifier: Modifier = Modifier) {
    // Keyed on data, so passing a different NodeUi rebuilds this derivation. item can be null, so
    // every read below uses a safe call.
    val item by remember(data) { derivedStateOf { data.details } }
    Row(
        modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(LocalCloudColors.current.background.primary)
            .padding(start = 16.dp, end = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // If details are null, the icon argument is null, which is also what any type other than a
        // mount-point folder produces.
        FolderStartIcon(item?.let { getFolderIcon(it.type) })
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the metadata all the width left after the icon, spacers and buttons,
        // which keeps the buttons at the row's end.
        data.cloudNodeMetadata(modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.width(10.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Comparing with true makes null details act like a disabled link, so the button is
            // hidden in both cases.
            if (item?.isWeblinkEnabled == true) {
                IconButton(
                    onClick = {
                    },
                ) {
                    VkUiIcons.Outlined.link24Outline16.show()
                }
            }
            IconButton(
                onClick = {}
            ) {
                // Only this overflow button gets an explicit tint, taken from the theme's text
                // color.
                ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons.Outlined.moreVerticalOutline24.show(tint = LocalCloudColors.current.text)
            }
        }
    }
}

@Composable
fun getFolderIcon(type: CloudNode.Type): ImageVector? {
    // Only mount-point folders get a distinct icon. Every other type yields null.
    return when (type) {
        CloudNode.Type.MOUNT_POINT_FOLDER -> VkUiIcons.Outlined.TwoUsers16
        else -> null
    }
}
