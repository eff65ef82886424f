package ui.badge

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

// Full bounds minus a badge-sized area (grown by clipWidth on every side) at the badge position.
class BadgeCutoutShape(
    private val badgeSize: DpSize,
    private val badgeOffset: DpOffset,
    private val clipWidth: Dp = 2.dp
) : Shape {

    /** The outline the cut is taken from; the full bounds when none is given. */
    private var baseShape: Shape? = null

    /**
     * Cuts a [cutoutSize] badge area (grown by the default clip width) at the bottom-right corner of
     * [shape]'s outline. A shape draws no colour, so [cutoutColor] is not used here.
     */
    constructor(cutoutSize: DpSize, cutoutColor: Color, shape: Shape) : this(cutoutSize, DpOffset.Zero) {
        baseShape = shape
    }

    /**
     * Padding is added on both sides, so each dimension grows by twice the value.
     */
    private fun DpSize.padded(value: Float) = DpSize(width + 2 * value.dp, height + 2 * value.dp)

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val innerPath = Path().apply {
            val base = baseShape
            if (base == null) addRect(size.toRect()) else addOutline(base.createOutline(size, layoutDirection, density))
        }

        val cutOutPath = Path().apply {
            val badgePaddedSize = with(density) { badgeSize.padded(clipWidth.value).toSize() }

            // Bottom-right anchoring, then shifted by badgeOffset. Example: 40px bounds, 10dp
            // badge, 2dp clip, density 1, zero offset gives a 14px oval starting at (26, 26).
            val offsetX = size.width + density.run { badgeOffset.x.toPx() } - badgePaddedSize.width
            val offsetY = size.height + density.run { badgeOffset.y.toPx() } - badgePaddedSize.height
            val offset = Offset(offsetX, offsetY)

            addOval(Rect(offset, badgePaddedSize))
        }

        // Difference cuts the oval out of the full rectangle, and any part of the oval outside the
        // bounds removes nothing.
        val cutoutPath = Path.combine(
            operation = PathOperation.Difference,
            path1 = innerPath,
            path2 = cutOutPath,
        )

        return Outline.Generic(cutoutPath)
    }
}
