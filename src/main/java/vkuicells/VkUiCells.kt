package vkuicells

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.ui.components.VkUiCellBody

// Cells of the video actions sheet (VideoOptions), on the tree's VkUiCellBody: a clickable row, the icon
// tinted iconTint, then the title; isDarkMode picks the title colour (white on dark, black on light).

@Composable
fun VkUiCellWithIcons(
    title: String,
    icon: ImageVector,
    iconTint: Color,
    isDarkMode: Boolean,
    onClick: () -> Unit,
) {
    VkUiCellBody(
        text = title,
        textColor = if (isDarkMode) Color.White else Color.Black,
        leftContent = { Icon(imageVector = icon, contentDescription = null, tint = iconTint) },
        onClick = onClick,
    )
}

@Composable
fun VkUiCellWithStringId(
    stringId: Int,
    iconId: Int,
    iconTint: Color,
    isDarkMode: Boolean,
    onClick: () -> Unit,
) {
    VkUiCellWithIcons(
        title = stringResource(stringId),
        icon = ImageVector.vectorResource(iconId),
        iconTint = iconTint,
        isDarkMode = isDarkMode,
        onClick = onClick,
    )
}
