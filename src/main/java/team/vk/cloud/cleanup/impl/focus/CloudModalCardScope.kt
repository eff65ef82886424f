package team.vk.cloud.cleanup.impl.focus

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import icons.CleanupIcons
import icons.FocusArrowDown
import icons.FocusArrowTab
import icons.FocusArrowUp
import icons.Icons

/**
 * The hint of one focus step: its texts, the arrow image and how the arrow and the text column
 * sit next to the highlighted target. The arrow is anchored at the target's left edge and the
 * text does not run into it unless given. The arrow drawable is drawn from the vector of the
 * same name.
 */
internal class CloudModalCardScope(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @StringRes val buttonTextRes: Int,
    @DrawableRes arrowIcon: Int,
    val isStartAligned: Boolean,
    val isArrowPointingUp: Boolean,
    val arrowOffset: DpOffset,
    val arrowAnchorFraction: Float = 0f,
    val textArrowOverlap: Dp = 0.dp,
) {
    val arrowIcon: ImageVector = when (arrowIcon) {
        CleanupIcons.FocusArrowDown -> Icons.FocusArrowDown
        CleanupIcons.FocusArrowTab -> Icons.FocusArrowTab
        else -> Icons.FocusArrowUp
    }
}

/** [size] in dp. */
internal fun Density.toDpSize(size: Size): DpSize = size.toDpSize()
