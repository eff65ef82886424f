/*
 * Draws a vertical three-dots button as a 24 by 36dp rounded tile in the secondary background
 * color, and calls onClick when it is tapped.
 */
package app.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.cloud.colors.getLocalCloudColors
import cloud.pelroza.MoreVertical20
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

@Composable
fun ToolbarThreeDots(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    val cloudColors = getLocalCloudColors().current
    // Clipping comes before background and clickable so that both the fill and the press ripple
    // stay inside the rounded shape. The padding leaves a content area of 24−4 by 36−16, which is
    // 20 by 20dp and exactly the icon size, so the TopStart alignment still fills that area.
    Box(
        modifier = modifier.size(width = 24.dp, height = 36.dp)
            .clip(RoundedCornerShape(16.dp)).background(cloudColors.background.secondary)
            .clickable(onClick = onClick)
            .padding(horizontal = 2.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        val icon = VkUiIcons.IconsHolder.MoreVertical20
        Icon(
            imageVector = icon, contentDescription = "", modifier = Modifier.size(20.dp),
            tint = cloudColors.icons.primary
        )
    }
}
