package cells

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import app.cloud.colors.LocalCloudColors
import app.ui.components.VkUiCellWithIconPairs

/**
 * A cell with a sized left icon and a title: the row is at least [height] tall and [iconSpacing]
 * separates the icon from the title. Icon and title share [textColor].
 */
@Composable
fun VkUiSizedCell(
    icon: Pair<ImageVector, Dp>,
    title: String,
    height: Dp,
    iconSpacing: Dp,
    textColor: Color = LocalCloudColors.current.text.primary,
    onClick: () -> Unit = {},
) {
    VkUiCellWithIconPairs(
        text = title,
        leftIcon = icon,
        textColor = textColor,
        paddingStart = height,
        paddingEnd = iconSpacing,
        onClick = onClick,
    )
}
