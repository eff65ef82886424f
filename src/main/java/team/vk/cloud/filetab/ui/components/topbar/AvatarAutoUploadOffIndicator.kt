/*
 * Draws a small round marker: a 16 dp slashed-cloud outline icon centred in a 22 dp circle filled
 * with the avatar background colour. Both colours are read from LocalCloudColors, so the marker
 * follows the current theme. The icon has a null contentDescription, so accessibility services
 * skip it.
 */
package team.vk.cloud.filetab.ui.components.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.branetix.icons.CloudSlashOutline20
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import app.cloud.colors.LocalCloudColors

/**
 * The 22 dp circle leaves a 3 dp margin on each side of the 16 dp icon.
 */
private val boxSize = 22.dp
private val iconSize = 16.dp

@Composable
fun AvatarAutoUploadOffIndicator(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(LocalCloudColors.current.palette.avatarBackground, shape = CircleShape)
            .size(boxSize),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = VkUiIcons.Outlined.CloudSlashOutline20,
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = LocalCloudColors.current.icons.secondary,
        )
    }
}
