package mimetype.icon

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.cloud.colors.LocalCloudColors
import cloud.pelroza.Folder40
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * The start icon of a folder row: the folder glyph in the folder colour, with the folder type's
 * small icon (shared folder, family folder ...) drawn over its centre; null draws the plain folder.
 */
@Composable
fun FolderStartIcon(icon: ImageVector?, modifier: Modifier = Modifier) {
    val colors = LocalCloudColors.current.icon
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Icon(imageVector = VkUiIcons.IconsHolder.Folder40, contentDescription = null, tint = colors.colorIconFolder)
        if (icon != null) {
            Icon(imageVector = icon, contentDescription = null, tint = colors.colorIconFolderIcon)
        }
    }
}
