/*
 * Builds a Compose shape whose outline is a main path with a rectangular cutout subtracted. The
 * cutout is placed from the layout size, a badge size grown by padding, and a badge offset, and
 * the difference is wrapped as a generic outline.
 */
package app.ui.badge

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.a_2
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import dimens.DpOffsets
import xtDependency.DpSizes

internal class BadgeShape(private val badgeSize: DpSize, private val badgeOffset: DpOffset) : Shape {

    override fun createOutline(
        layoutSize: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val mainPath = Path().apply {
            e(a_2.c(layoutSize))
        }
        val badgePath = Path().apply {
            val cutoutSize = with(density) { computeBadgeSize(badgeSize).toSize() }
            // Float.fromBits on the high / low 32 bits reads the width / height of a packed size.
            val cutoutOffset = Offset(
                x = with(density) {
                    // The cutout's right edge sits badgeOffset.x past the layout's right edge: a
                    // width of 48px, an offset of 4px and a cutout of 14px give x = 38, so the
                    // cutout spans 38 to 52. y is found the same way from the heights.
                    Float.fromBits((a_2.b(layoutSize) shr 32).toInt()) + DpOffsets.x(badgeOffset).toPx() -
                            Float.fromBits((a_2.b(cutoutSize) shr 32).toInt())
                },
                y = with(density) {
                    Float.fromBits((a_2.b(layoutSize) and 0xffffffffL).toInt()) + DpOffsets.y(badgeOffset).toPx() -
                            Float.fromBits((a_2.b(cutoutSize) and 0xffffffffL).toInt())
                },
            )
            v(Rect(offset = cutoutOffset, size = cutoutSize))
        }
        return Path.combine(PathOperation.Difference, mainPath, badgePath).let(Outline::Generic)
    }

    private fun computeBadgeSize(size: DpSize): DpSize {
        // Only the width picks the padding: 16x8dp grows by 5dp to 21x13dp, while 10x10dp grows by
        // 4dp to 14x14dp.
        return if (size.width > 12.dp) DpSizes.create(
            (size.width + 5.dp),
            (size.height + 5.dp),
        ) else DpSizes.create(
            (size.width + 4.dp),
            (size.height + 4.dp),
        )
    }
}
