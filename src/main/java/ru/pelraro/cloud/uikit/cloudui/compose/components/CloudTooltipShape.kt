/*
 * Builds a tooltip outline for Compose: a rounded body plus a small arrow, placed by the
 * CloudTooltipMode given at construction. createOutline converts the shared sizes to pixels. Each
 * mode branch then adds an arrow subpath and a rounded rectangle to one Path, which is returned as
 * a generic outline. In the three corner modes the arrow is a curved wedge over a square body
 * corner, while BOTTOM_CENTER uses addArrowTip for a straight triangle.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

class CloudTooltipShape(
    private val mode: CloudTooltipMode = CloudTooltipMode.TOP_RIGHT,
) : Shape {
    /**
     * Compose calls this with the laid-out size. layoutDirection is never read, so TOP_LEFT stays
     * on the left in right-to-left layouts. Every value below is in pixels.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // One radius, taken from defaultPadding, rounds every body corner that is not under the
        // arrow.
        val defaultPaddingPixels = with(density) { defaultPadding.toPx() }
        // The arrow spans 40dp along the edge and 10dp away from it. At density 2 that is 80 by 20
        // pixels, and the body gives up those 20 pixels of height.
        val arrowWidthPixels = with(density) { 40.dp.toPx() }
        val arrowHeightPixels = with(density) { 10.dp.toPx() }
        val path = Path()
        val height = size.height
        val width = size.width
        when (mode) {
            CloudTooltipMode.TOP_LEFT -> {
                val arrowWidth =
                    arrowWidthPixels
                val arrowHeight =
                    arrowHeightPixels
                with(path) {
                    // Start where the arrow base meets the body's top edge. The curve sweeps up to
                    // the tip at the shape's top-left corner, and the two lines return down the
                    // left edge and along the base, giving a wedge with a straight left side. With
                    // 80 by 20 pixels, the control points are (40, 20) and (14, 11).
                    moveTo(arrowWidth, arrowHeight)
                    // Draws the curved line of the arrow
                    cubicTo(
                        arrowWidth / 2,
                        arrowHeight,
                        arrowWidth * 0.175f,
                        arrowHeight * 0.55f,
                        0f,
                        0f,
                    )
                    lineTo(0f, arrowHeight)
                    lineTo(arrowWidth, arrowHeight)
                    // The body starts at arrowHeight. Its top-left radius is zero so the wedge's
                    // straight left side continues the body's left edge without a rounded gap.
                    addRoundRect(
                        RoundRect(
                            left = 0f,
                            top = arrowHeight,
                            right = width,
                            bottom = height,
                            topLeftCornerRadius = CornerRadius(0f, 0f),
                            topRightCornerRadius = CornerRadius(
                                defaultPaddingPixels,
                                defaultPaddingPixels,
                            ),
                            bottomRightCornerRadius = CornerRadius(
                                defaultPaddingPixels,
                                defaultPaddingPixels,
                            ),
                            bottomLeftCornerRadius = CornerRadius(
                                defaultPaddingPixels,
                                defaultPaddingPixels,
                            ),
                        ),
                    )
                }
            }

            CloudTooltipMode.TOP_RIGHT -> {
                val arrowWidth =
                    arrowWidthPixels
                val arrowHeight =
                    arrowHeightPixels
                with(path) {
                    // This mirrors TOP_LEFT: each x is width minus the left-mode x. For example, a
                    // left control point at 0.175 * arrowWidth becomes width - arrowWidth + 0.825
                    // * arrowWidth, which is width - 0.175 * arrowWidth.
                    moveTo(width - arrowWidth, arrowHeight)
                    // Draws the curved line of the arrow
                    cubicTo(
                        width - arrowWidth + arrowWidth / 2,
                        arrowHeight,
                        width - arrowWidth + 0.825f * arrowWidth,
                        arrowHeight * 0.55f,
                        width - arrowWidth + arrowWidth,
                        0f,
                    )
                    // Drop straight down from the tip at (width, 0), then run back along the base
                    // to where the curve began.
                    lineTo(width - arrowWidth + arrowWidth, arrowHeight)
                    lineTo(width - arrowWidth + 0f, arrowHeight)

                    // The top-right corner stays square under the mirrored wedge; the other
                    // corners are rounded.
                    addRoundRect(
                        RoundRect(
                            left = 0f,
                            top = arrowHeight,
                            right = width,
                            bottom = height,
                            topLeftCornerRadius = CornerRadius(
                                defaultPaddingPixels,
                                defaultPaddingPixels,
                            ),
                            topRightCornerRadius = CornerRadius(0f, 0f),
                            bottomRightCornerRadius = CornerRadius(
                                defaultPaddingPixels,
                                defaultPaddingPixels,
                            ),
                            bottomLeftCornerRadius = CornerRadius(
                                defaultPaddingPixels,
                                defaultPaddingPixels,
                            ),
                        ),
                    )
                }
            }

            CloudTooltipMode.BOTTOM_LEFT -> {
                val arrowWidth =
                    arrowWidthPixels.toFloat()
                val arrowHeight =
                    arrowHeightPixels.toFloat()
                with(path) {
                    // This is TOP_LEFT flipped vertically: y is measured up from the bottom, so
                    // the tip sits at (0, height) below the body. With height 100 and arrowHeight
                    // 20, the base lies at y = 80 and the second control point at y = 89.
                    moveTo(arrowWidth, height - arrowHeight)
                    // Draws the curved line of the arrow
                    cubicTo(
                        arrowWidth / 2,
                        height - arrowHeight,
                        arrowWidth * 0.175f,
                        height - 0.55f * arrowHeight,
                        0f,
                        height,
                    )
                    lineTo(0f, height - arrowHeight)
                    lineTo(arrowWidth, height - arrowHeight)
                    // The body fills from the top down to height - arrowHeight, leaving the arrow
                    // strip free. Only its bottom-left corner is square, directly above the wedge.
                    addRoundRect(
                        roundRect = RoundRect(
                            rect = Rect(
                                offset = Offset.Zero,
                                size = Size(
                                    width = width,
                                    height = height - arrowHeight,
                                ),
                            ),
                            topLeft = CornerRadius(
                                defaultPaddingPixels,
                                defaultPaddingPixels,
                            ),
                            topRight = CornerRadius(
                                defaultPaddingPixels,
                                defaultPaddingPixels,
                            ),
                            bottomRight = CornerRadius(
                                defaultPaddingPixels,
                                defaultPaddingPixels,
                            ),
                            bottomLeft = CornerRadius(0f, 0f),
                        ),
                    )
                }
            }

            CloudTooltipMode.BOTTOM_CENTER -> {
                // With width 200 and the 80-pixel arrow, the base runs from x = 60 to 140 and the
                // tip sits at (100, height).
                val centerX = width / 2
                addArrowTip(path, centerX, arrowHeightPixels, arrowWidthPixels, size)
                // The body stops where the arrow base starts. All four corners stay rounded
                // because the arrow sits away from them.
                val rectHeight = height - arrowHeightPixels

                path.addRoundRect(
                    roundRect = RoundRect(
                        rect = Rect(
                            offset = Offset.Zero,
                            size = Size(
                                width = width,
                                height = rectHeight,
                            ),
                        ),
                        topLeft = CornerRadius(
                            defaultPaddingPixels,
                            defaultPaddingPixels,
                        ),
                        topRight = CornerRadius(
                            defaultPaddingPixels,
                            defaultPaddingPixels,
                        ),
                        bottomRight = CornerRadius(
                            defaultPaddingPixels,
                            defaultPaddingPixels,
                        ),
                        bottomLeft = CornerRadius(
                            defaultPaddingPixels,
                            defaultPaddingPixels,
                        ),
                    ),
                )
            }
        }
        // Generic is needed because the path mixes curves, lines and a rounded rectangle.
        return Outline.Generic(path)
    }
}

/**
 * A symmetric arrow hanging below the body, its base on the body's bottom edge centred on centerX
 * and its tip at the bottom of the shape; the closed triangle joins the body into one outline.
 */
private fun addArrowTip(path: Path, centerX: Float, arrowHeight: Float, arrowWidth: Float, size: Size) {
    val baseY = size.height - arrowHeight
    path.moveTo(centerX - arrowWidth / 2, baseY)
    path.lineTo(centerX, size.height)
    path.lineTo(centerX + arrowWidth / 2, baseY)
    // Close adds the base edge back to the start, so the triangle is filled as its own subpath
    // before the body is added.
    path.close()
}
