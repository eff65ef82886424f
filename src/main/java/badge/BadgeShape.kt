/*
 * Builds a Compose outline that is the whole content rectangle minus a rounded box around a badge.
 * createOutline converts the badge size, offset and corner radius to pixels with the given
 * density. It pads the badge by 4 dp on each axis and centers the padded box at the content center
 * plus the offset. It then subtracts that box from the content with a path difference, using a
 * corner radius chosen by badge width.
 */
package badge

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

// Content shape with a rounded cut-out around the badge placed relative to the content center.
class BadgeShape(
    private val badgeSize: DpSize,
    private val badgeOffset: DpOffset,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        with(density) {
            val cornerRadius = CornerRadius(
                x = cornerRadius().toPx(),
                y = cornerRadius().toPx(),
            )
            val contentPath = Path().apply {
                addRect(size.toRect())
            }
            val badgeRect = run {
                val badgeSizePx = paddedSize(badgeSize).toSize()
                // At density 1 with 100 px wide content, a 10 px offset and a 24 px padded width,
                // the left edge is 50 + 10 - 12 = 48.
                val badgeTopLeftX = size.center.x + badgeOffset.x.toPx() - badgeSizePx.width / 2f
                val badgeTopLeftY = size.center.y + badgeOffset.y.toPx() - badgeSizePx.height / 2f
                Rect(Offset(badgeTopLeftX, badgeTopLeftY), badgeSizePx)
            }
            val badgePath = Path().apply { addRoundRect(RoundRect(badgeRect, cornerRadius)) }
            // Difference keeps only the content area outside the rounded badge box, so any part of
            // the box outside the content bounds removes nothing.
            val path = Path.combine(PathOperation.Difference, contentPath, badgePath)
            return Outline.Generic(path)
        }
    }

    /**
     * Uses the unpadded width: below 24 dp gives 4.5 dp, below 36 dp gives 5 dp, otherwise 6 dp;
     * for example, a 30 dp badge gets 5 dp.
     */
    private fun cornerRadius(): Dp {
        return when {
            badgeSize.width < 24.dp -> 4.5f.dp
            badgeSize.width < 36.dp -> 5.dp
            else -> 6.dp
        }
    }

    /**
     * Adds 4 dp per dimension, which becomes a 2 dp margin on every side once the box is centered.
     */
    private fun paddedSize(size: DpSize) : DpSize {
        return DpSize(size.width + 4.dp, size.height + 4.dp)
    }
}
