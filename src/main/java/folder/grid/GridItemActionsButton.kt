/*
 * Shows a square more-actions icon that calls onClick when tapped, with a ripple clipped to
 * rounded corners. The order of the modifier chain sets the layout. The 36dp area is sized and
 * clipped before the click handler, and the padding comes after it, which leaves the icon centered
 * inside.
 */
package folder.grid

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import icons.EmptyStateIcons

private val ButtonSize = 36.dp
private val IconSize = 24.dp

@Composable
internal fun GridItemActionsButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered, so the same interaction source survives recomposition and keeps the ripple's
    // press state.
    val interactionSource = remember { MutableInteractionSource() }

    // Clipping before clickable keeps the ripple inside the 8dp rounded corners.
    Box(
        modifier = modifier
            .size(ButtonSize)
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                onClick = onClick,
                interactionSource = interactionSource,
                indication = ripple()
            )
            .padding(6.dp)
            .testTag("cloud_files_item_more_button"),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(EmptyStateIcons.moreButton),
            contentDescription = null,
            modifier = Modifier
                .size(IconSize),
            tint = LocalCloudColors.current.icon.secondary,
        )
    }
}
