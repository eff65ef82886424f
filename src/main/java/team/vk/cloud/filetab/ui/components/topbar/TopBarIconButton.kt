/*
 * Draws a fixed-size top-bar button that shows one vector icon from a drawable resource and passes
 * taps to the caller's onClick. It uses the theme's medium shape, surface background and primary
 * icon tint.
 */
package team.vk.cloud.filetab.ui.components.topbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import fenvono.CloudShapesProvider

/**
 * This is the outer size of the button. The 8.dp padding is applied inside it, so the icon gets 36
 * - 2*8 = 20.dp of room.
 */
private val iconSize = 36.dp

@Composable
fun TopBarIconButton(
    @DrawableRes uiModel: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip comes before background and clickable, so the fill and the bounded ripple both stay
    // inside the rounded shape. Padding comes after clickable, so the whole 36.dp box is the touch
    // target.
    Box(
        modifier = modifier
            .size(iconSize)
            .clip(CloudShapesProvider.current.medium())
            .background(LocalCloudColors.current.background.surface)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                onClick = onClick
            )
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
        // The tint overrides the vector's own colors with the theme's primary icon color.
        Icon(
            imageVector = ImageVector.vectorResource(id = uiModel),
            contentDescription = null,
            tint = LocalCloudColors.current.icon.primary
        )
    }
}
