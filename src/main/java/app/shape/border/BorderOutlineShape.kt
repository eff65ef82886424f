/*
 * Subtracts an enlarged, shifted copy of baseShape from baseShape drawn at the given size.
 * createOutline turns border and offset into pixels and builds both outlines. It then lets
 * addCutout place the larger one by position and returns their path difference as a generic
 * outline.
 */
package app.shape.border

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Base shape with a copy of itself, enlarged by [border] on every side,
 * cut out of it at the side or corner given by [position].
 */
class BorderOutlineShape(
    private val border: Dp,
    private val offset: Dp,
    private val position: BorderPosition = BorderPosition.StartPosition,
    private val baseShape: Shape = CircleShape,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // This converts dp to px by hand; for example, 4.dp at density 2.5 gives 10 px.
        val cutOffset = offset.value * density.density
        val borderPx = border.value * density.density

        // Growing the shape by borderPx on each side leaves a borderPx gap between the base and
        // the cutout edges; for example, 40x40 with 2 px becomes 44x44.
        val cutoutSize = Size(
            width = size.width + borderPx * 2,
            height = size.height + borderPx * 2
        )

        val baseOutline = baseShape.createOutline(size, layoutDirection, density)

        val cutOutline = baseShape.createOutline(
            size = cutoutSize,
            layoutDirection = layoutDirection,
            density = density
        )

        val path1 = Path().apply {
            reset()
            addOutline(baseOutline)
        }

        val path2 = Path().apply {
            reset()
            addCutout(size, borderPx, cutOffset, cutOutline)
        }

        return Outline.Generic(Path.combine(PathOperation.Difference, path1, path2))
    }

    /**
     * translate moves the whole path, so this relies on the path holding only the cutout at that
     * point.
     */
    private fun Path.addRectAt(
        xOffset: Float,
        yOffset: Float,
        cutOutline: Outline
    ) {
        addOutline(cutOutline)
        translate(Offset(xOffset, yOffset))
    }

    /**
     * Each branch picks the cutout's top-left corner, and -borderPx on the unshifted axis centres
     * the copy over the base. The x values are absolute, so layoutDirection does not mirror Start
     * and End.
     */
    private fun Path.addCutout(
        size: Size,
        borderPx: Float,
        cutOffset: Float,
        cutOutline: Outline
    ) =
        when (position) {
            // Take 40x40, border 2 and offset 10: x = -40+10-2 = -32, so the cutout spans -32..12
            // and removes the base's left 12 px.
            BorderPosition.StartPosition -> {
                addRectAt(-size.width + cutOffset - borderPx, -borderPx, cutOutline)
            }

            BorderPosition.EndPosition -> {
                addRectAt(size.width - cutOffset - borderPx, -borderPx, cutOutline)
            }

            BorderPosition.TopPosition -> {
                addRectAt(-borderPx, -size.height + cutOffset - borderPx, cutOutline)
            }

            BorderPosition.BottomPosition -> {
                addRectAt(-borderPx, size.height - cutOffset - borderPx, cutOutline)
            }

            // This shifts the cutout left and down; with the same numbers its top-left lands at
            // (-32, 28), overlapping the base's lower-left corner in y-down coordinates.
            BorderPosition.TopStartPosition -> {
                addRectAt(
                    -size.width + cutOffset - borderPx,
                    size.height - cutOffset - borderPx,
                    cutOutline
                )
            }

            // This shifts the cutout right and up, to (28, -32) in the same example.
            BorderPosition.BottomEndPosition -> {
                addRectAt(
                    size.width - cutOffset - borderPx,
                    -size.height + cutOffset - borderPx,
                    cutOutline
                )
            }
        }

    /**
     * The nested sealed groups let a when match a whole family, such as any CornerPosition,
     * exhaustively.
     */
    sealed class BorderPosition {
        sealed class AlignedPosition : BorderPosition()

        sealed class StackAlignment : AlignedPosition()

        object StartPosition : StackAlignment()

        object EndPosition : StackAlignment()

        sealed class VerticalPosition : AlignedPosition()

        object TopPosition : VerticalPosition()

        object BottomPosition : VerticalPosition()

        sealed class CornerPosition : BorderPosition()

        object TopStartPosition : CornerPosition()

        object BottomEndPosition : CornerPosition()
    }
}
