package cells

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.cloud.colors.LocalCloudColors
import app.ui.components.VkUiCellWithIconId
import app.ui.components.VkUiCellWithIcons

/**
 * An action row of a sheet: the icon on the left and the title, both in [color].
 */
@Composable
fun ActionCell(
    text: String,
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = LocalCloudColors.current.text.primary,
) {
    VkUiCellWithIcons(
        modifier = modifier,
        text = text,
        leftIcon = icon,
        textColor = color,
        onClick = onClick,
    )
}

/**
 * The same row with the icon given as a vector drawable resource.
 */
@Composable
fun IconResActionCell(
    text: String,
    icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = LocalCloudColors.current.text.primary,
) {
    VkUiCellWithIconId(
        modifier = modifier,
        text = text,
        leftIconId = icon,
        textColor = color,
        onClick = onClick,
    )
}
